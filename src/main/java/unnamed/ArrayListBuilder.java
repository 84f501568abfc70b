/*
 * Stores its elements in a private ArrayList and passes get, set, add, removeAt and count straight
 * through to it. Bounds checks and index shifting therefore follow ArrayList's rules.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A growable list filled by a builder block (Kotlin buildList).
 */
public final class ArrayListBuilder extends MutableIndexedList {
	private final ArrayList items = new ArrayList();

	@Override
	public Object get(int index) {
		return items.get(index);
	}

	@Override
	public Object set(int index, Object element) {
		return items.set(index, element);
	}

	@Override
	public void add(int index, Object element) {
		items.add(index, element);
	}

	@Override
	public Object removeAt(int index) {
		return items.remove(index);
	}

	@Override
	public int count() {
		return items.size();
	}
}
