package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListUtils {

	private ListUtils() {
	}


	/** A new list with the same elements. */
	public static ArrayList copy(Collection list) {
		return new ArrayList(list);
	}


	/**
	 * A new list of the items in iterable order.
	 */
	public static List toList(Iterable items) {
		List list = new ArrayList();
		for (Object item : items) {
			list.add(item);
		}
		return list;
	}


	/**
	 * A sorted copy; equal items keep their order.
	 */
	public static List sortedWith(Iterable items, Comparator comparator) {
		List list = toList(items);
		list.sort(comparator);
		return list;
	}


	/**
	 * prefix, then each item (through transform when given) with separator between them. A null
	 * prefix is empty; defaultsMask is the Kotlin default-arguments mask.
	 */
	public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, Function1 transform, int defaultsMask) {
		StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
		int count = 0;
		for (Object item : items) {
			if (count++ > 0) {
				sb.append(separator);
			}
			sb.append(transform == null ? String.valueOf(item) : (CharSequence) transform.invoke(item));
		}
		return sb.toString();
	}
}
