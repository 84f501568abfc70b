package unnamed;

/**
 * A switch's thumb position (appcompat's SwitchCompat keeps it private).
 */
public abstract class ToggleSwitch {
	public float thumbPosition;

	public abstract void setThumbPosition(float position);
}
