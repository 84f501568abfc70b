package unnamed;

/**
 * A failed model catalog request with the message to show.
 */
public final class ModelsError implements ModelsResult {
	public final String message;

	public ModelsError(String message) {
		this.message = message;
	}
}
