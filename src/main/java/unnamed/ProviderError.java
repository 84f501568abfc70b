package unnamed;

/**
 * A provider failure as the user sees it: its category, message and whether retrying can help.
 */
public final class ProviderError {
	public final ErrorCategory category;
	public final String message;
	public final boolean retryable;

	public ProviderError(ErrorCategory category, String message, boolean retryable) {
		this.category = category;
		this.message = message;
		this.retryable = retryable;
	}
}
