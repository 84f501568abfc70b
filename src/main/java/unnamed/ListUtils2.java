package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ListUtils2 {

	private ListUtils2() {
	}


	/** A fixed-size list over the array (kotlin's listOf(vararg)). */
	public static List listOf(Object[] items) {
		return items.length > 0 ? Arrays.asList(items) : java.util.Collections.emptyList();
	}


	public static List asList(Object[] items) {
		return Arrays.asList(items);
	}


	public static void throwIndexOverflow() {
		throw new ArithmeticException("Index overflow has happened.");
	}
}
