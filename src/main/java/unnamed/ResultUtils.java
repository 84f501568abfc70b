package unnamed;

public final class ResultUtils {

	private ResultUtils() {
	}


	/**
	 * The exception held by a {@link Failure}, or null for a successful value.
	 */
	public static Throwable exceptionOrNull(Object result) {
		return result instanceof Failure ? ((Failure) result).exception : null;
	}
}
