package unnamed;

/**
 * Outcome of a text request shown to the user: {@link TextSuccess} or {@link ErrorState}.
 */
public interface UiState {
}
