package unnamed;

/**
 * Shared statics (R8-merged outlines) that throw.
 */
public final class Errors {

	public static void fail(String message) {
		throw new IllegalArgumentException(message);
	}
}
