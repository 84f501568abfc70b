package unnamed;

/**
 * A failed text request with the message to show.
 */
public final class ErrorState implements UiState {
	public final String message;

	public ErrorState(String message) {
		this.message = message;
	}
}
