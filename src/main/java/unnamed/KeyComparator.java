/*
 * Comparator that passes every comparison to a wrapped comparator, so it orders items exactly as
 * the wrapped one does.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares with the wrapped comparator.
 */
public final class KeyComparator implements Comparator {
	public final Comparator comparator;

	public KeyComparator(Comparator comparator) {
		this.comparator = comparator;
	}

	@Override
	public int compare(Object a, Object b) {
		return comparator.compare(a, b);
	}
}
