package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed-size list views of arrays (Kotlin listOf/asList).
 */
public final class ListUtils2 {

	private ListUtils2() {
	}


	public static List listOf(Object[] items) {
		return Arrays.asList(items);
	}


	public static List asList(Object[] items) {
		return Arrays.asList(items);
	}
}
