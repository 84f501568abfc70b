package unnamed;

/**
 * Handles a back press (the target of a platform back callback).
 */
public interface BackPressHandler {

	void onBackPressed();
}
