/*
 * String helpers for messages. join and format pass straight through to plain concatenation, and
 * runTypeCase reports no case for any state.
 */
package unnamed;

/**
 * Message helpers.
 */
public final class ConstraintUtils {

	/**
	 * Case of a run's state in VerticalRun.update; 0 for none.
	 */
	public static int runTypeCase(int state) {
		// Every state gives 0, whatever its value.
		return 0;
	}

	public static String concat(String first, String second) {
		return first + second;
	}

	public static String concatAll(String first, String second, String third) {
		return first + second + third;
	}


	public static String join(String first, String second) {
		return concat(first, second);
	}


	public static String format(String first, String second, String third) {
		return concatAll(first, second, third);
	}

	/**
	 * Each label comes before its value, so (5, 3, "index ", ", size ") gives "index 5, size 3".
	 */
	public static String outOfBoundsMessage(int index, int size, String indexLabel, String sizeLabel) {
		return indexLabel + index + sizeLabel + size;
	}
}
