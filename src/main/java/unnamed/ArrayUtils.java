package unnamed;

import kotlin.collections.ArraysKt;

/**
 * Array copies (R8 outlines of kotlin's copyInto).
 */
public final class ArrayUtils {

	public static void copyInts(int destOffset, int start, int end, int[] src, int[] dest) {
		ArraysKt.copyInto(src, dest, destOffset, start, end);
	}

	public static void copyObjects(Object[] src, Object[] dest, int destOffset, int start, int end) {
		ArraysKt.copyInto(src, dest, destOffset, start, end);
	}

	/**
	 * Copies src from index 0 up to end; the defaults mask marks the offsets left at 0.
	 */
	public static void copyObjectsWithDefaults(Object[] src, Object[] dest, int destOffset, int end, int defaults) {
		ArraysKt.copyInto(src, dest, destOffset, 0, end);
	}

	public static Object[] copyOfRange(Object[] array, int from, int to) {
		return ArraysKt.copyOfRange(array, from, to);
	}
}
