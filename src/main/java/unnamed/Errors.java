package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Errors {

	private Errors() {
	}


	/** A when over an enum met a value it does not handle. */
	public static void unexpectedBranch() {
		throw new NoWhenBranchMatchedException();
	}


	public static void invalidArgument(String message) {
		throw new IllegalArgumentException(message);
	}
}
