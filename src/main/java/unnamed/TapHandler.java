package unnamed;

/** The state DoubleTapListener keeps between releases, and what a tap does. */
public abstract class TapHandler {
	public long lastTapTime;
	public boolean armed;

	public abstract void handleTap();
}
