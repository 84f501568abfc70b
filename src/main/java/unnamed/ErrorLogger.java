package unnamed;

public final class ErrorLogger {

	/**
	 * Fails a broken precondition.
	 */
	public static void report(String message) {
		throw new IllegalArgumentException(message);
	}
}
