package unnamed;

/**
 * Receives the animated progress from AnimatedValueListener.
 */
public interface AnimatedPanel {
	void updateProgress(Float progress, float reference);
}
