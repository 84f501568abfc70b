package unnamed;

/**
 * Scroll progress and limit events (core's ScrollFeedbackProviderCompat implementation).
 */
public interface ScrollFeedbackListener {
	void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);

	void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);
}
