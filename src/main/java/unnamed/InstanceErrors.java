package unnamed;

/**
 * Failures creating an instance reflectively.
 */
public final class InstanceErrors {

	/** Throws a RuntimeException with message + subject and the cause. */
	public static void fail(String message, Object subject, Throwable cause) {
		throw new RuntimeException(message + subject, cause);
	}
}
