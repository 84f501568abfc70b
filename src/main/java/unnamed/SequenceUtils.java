/*
 * take wraps a source in a lazy view that yields at most count items, and toList drains any
 * Enumerable into a new ArrayList, so toList(take(s, 3)) asks s's iterator for at most three
 * items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Sequence steps (Kotlin take/toList).
 */
public final class SequenceUtils {

	private SequenceUtils() {
	}


	/**
	 * At most the first count items of source.
	 */
	public static Enumerable take(Enumerable source, int count) {
		return () -> new Iterator() {
			private final Iterator items = source.iterator();
			private int left = count;

			@Override
			public boolean hasNext() {
				return left > 0 && items.hasNext();
			}

			@Override
			public Object next() {
				// A count of zero or below gives an empty view, and the source iterator is never
				// advanced.
				if (left <= 0) {
					throw new NoSuchElementException();
				}
				left--;
				return items.next();
			}
		};
	}


	public static List toList(Enumerable source) {
		List list = new ArrayList();
		Iterator items = source.iterator();
		while (items.hasNext()) {
			list.add(items.next());
		}
		return list;
	}
}
