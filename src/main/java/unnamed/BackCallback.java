package unnamed;

/**
 * A back callback that handles the back gesture when it is invoked.
 */
public interface BackCallback {

	void handleOnBack();
}
