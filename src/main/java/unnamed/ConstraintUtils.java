package unnamed;

/**
 * Message helpers (R8-merged statics).
 */
public final class ConstraintUtils {

	public static String concat(String first, String second) {
		return first + second;
	}

	public static String concatAll(String first, String second, String third) {
		return first + second + third;
	}

	public static String outOfBoundsMessage(int index, int size, String indexLabel, String sizeLabel) {
		return indexLabel + index + sizeLabel + size;
	}
}
