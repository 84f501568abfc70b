package unnamed;

/**
 * Message helpers (R8-merged statics).
 */
public final class ConstraintUtils {

	public static String outOfBoundsMessage(int index, int size, String indexLabel, String sizeLabel) {
		return indexLabel + index + sizeLabel + size;
	}
}
