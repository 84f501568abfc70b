/*
 * Iterates a HashArraySet by position over its values array and keeps its own copy of the size.
 * remove() can run once per next() call.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Walks a {@link HashArraySet} by index; remove() takes out the element last returned.
 */
public final class ArraySetIterator implements Iterator, KMappedMarker {
	public final HashArraySet set;
	public int size;
	public int index;
	public boolean canRemove;

	public ArraySetIterator(HashArraySet set) {
		this.set = set;
		// The size is read once here, so the iterator stops at that count. remove() lowers it to
		// stay in step with the set.
		this.size = set.size;
	}

	@Override
	public final boolean hasNext() {
		return index < size;
	}

	@Override
	public final Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		Object result = set.values[index++];
		canRemove = true;
		return result;
	}

	@Override
	public final void remove() {
		if (!canRemove) {
			throw new IllegalStateException("Call next() before removing an element.");
		}
		// Stepping index back makes it name the element just returned, which removeAt then takes
		// out. Lowering size keeps hasNext in step.
		index--;
		size--;
		canRemove = false;
		set.removeAt(index);
	}
}
