package unnamed;

public final class MathUtils {

	/**
	 * Rethrows the exception of a failed result.
	 */
	public static void throwOnFailure(Object result) throws Throwable {
		if (result instanceof FailureResult) {
			throw ((FailureResult) result).exception;
		}
	}

	public static char normalizeChar(char c) {
		return Character.toLowerCase(c);
	}
}
