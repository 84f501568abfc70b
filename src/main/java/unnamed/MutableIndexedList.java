/*
 * Bridges Kotlin-style removeAt and count onto java.util.AbstractList, making remove(int) and
 * size() final forwards to them.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class MutableIndexedList extends AbstractList implements List, KMappedMarker {

	public MutableIndexedList() {
	}


	/**
	 * The int argument is ignored; this builds the same object as the no-argument constructor.
	 */
	public MutableIndexedList(int ignored) {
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
