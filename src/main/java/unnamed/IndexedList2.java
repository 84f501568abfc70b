package unnamed;

import java.util.AbstractList;
import java.util.List;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Maps remove(int) and size() onto removeAt and count, which subclasses implement.
 */
public abstract class IndexedList2 extends AbstractList implements List, KMappedMarker {

	public IndexedList2() {
	}


	/**
	 * The int argument is not used.
	 */
	public IndexedList2(int ignored) {
	}


	public abstract Object removeAt(int i);

	public abstract int count();


	@Override
	public final Object remove(int i) {
		return this.removeAt(i);
	}


	@Override
	public final int size() {
		return this.count();
	}

}
