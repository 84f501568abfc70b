package unnamed;

import java.util.Arrays;
import java.util.Iterator;

/** The elements of an array as an Enumerable (kotlin's Array.asSequence()). */
public final class ArrayEnumerable implements Enumerable {
	public final int kind;
	public final Object[] items;

	public ArrayEnumerable(int kind, Object[] items) {
		this.kind = kind;
		this.items = items;
	}

	@Override
	public final Iterator iterator() {
		return Arrays.asList(items).iterator();
	}
}
