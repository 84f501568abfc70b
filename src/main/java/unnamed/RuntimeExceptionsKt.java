package unnamed;

public final class RuntimeExceptionsKt {

	private RuntimeExceptionsKt() {
	}


	/**
	 * Throws IllegalArgumentException with the message; callers show getMessage().
	 */
	public static Void fail(String message) {
		throw new IllegalArgumentException(message);
	}
}
