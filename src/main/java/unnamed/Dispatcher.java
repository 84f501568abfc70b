package unnamed;

/**
 * Shared statics: the throws that Kotlin's check/error and exhaustive
 * {@code when} compile to, and empty dispatch steps.
 */
public final class Dispatcher {

	public static void fail(String message) {
		throw new IllegalStateException(message);
	}

	public static void throwIllegalState(String message) {
		throw new IllegalStateException(message);
	}

	public static void dispatch() {
	}
}
