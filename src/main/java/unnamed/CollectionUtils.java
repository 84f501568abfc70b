package unnamed;

import java.util.Collection;

public final class CollectionUtils {

	private CollectionUtils() {
	}


	/**
	 * The size of a collection, or 10 for any other iterable (a capacity hint).
	 */
	public static int sizeOrDefault(Iterable iterable) {
		return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
	}
}
