package unnamed;

import java.io.Closeable;

/**
 * List-builder and close helpers.
 */
public final class DebugMetadataCache {

	private DebugMetadataCache() {
	}

	public static ArrayListBuilder createBuilder() {
		return new ArrayListBuilder();
	}

	/**
	 * The filled builder as the finished list.
	 */
	public static ArrayListBuilder build(ArrayListBuilder builder) {
		return builder;
	}

	/**
	 * Closes closeable after a failure; an exception from close is added to cause as suppressed.
	 */
	public static void closeQuietly(Closeable closeable, Throwable cause) {
		try {
			closeable.close();
		} catch (Throwable closeFailure) {
			cause.addSuppressed(closeFailure);
		}
	}
}
