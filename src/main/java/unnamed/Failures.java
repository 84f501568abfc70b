/*
 * Static helpers that always throw with the given message: raise and illegalArgument throw
 * IllegalArgumentException, and illegalState throws IllegalStateException.
 */
package unnamed;

/**
 * Throw helpers.
 */
public final class Failures {

	public static void raise(String message) {
		throw new IllegalArgumentException(message);
	}

	public static void illegalArgument(String message) {
		throw new IllegalArgumentException(message);
	}

	public static void illegalState(String message) {
		throw new IllegalStateException(message);
	}
}
