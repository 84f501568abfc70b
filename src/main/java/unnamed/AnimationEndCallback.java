package unnamed;

/**
 * Start and end of an animation (core's ViewPropertyAnimatorListener, without the view).
 */
public interface AnimationEndCallback {
	void onStart();

	void onEnd();
}
