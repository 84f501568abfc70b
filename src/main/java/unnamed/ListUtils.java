package unnamed;

import java.util.List;

public final class ListUtils {

	private ListUtils() {
	}


	public static Object firstOrNull(List list) {
		return list.isEmpty() ? null : list.get(0);
	}


	/** A new list with the same elements. */
	public static java.util.ArrayList copy(java.util.Collection list) {
		return new java.util.ArrayList(list);
	}


	/** The last element, or null when the list is empty. */
	public static <T> T last(List<T> list) {
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}
}
