package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Shared statics that throw.
 */
public final class Errors {

	private Errors() {
	}


	public static void fail(String message) {
		throw new IllegalArgumentException(message);
	}


	/** A when over an enum met a value it does not handle. */
	public static void unexpectedBranch() {
		throw new NoWhenBranchMatchedException();
	}
}
