package unnamed;

/**
 * The font callback a TextMeasurer keeps for itself.
 */
public final class WeakTextCallback {
	public WeakTextCallback(TextMeasurer measurer) {
	}
}
