package unnamed;

/**
 * A system bar's color for a light and for a dark theme (activity SystemBarStyle).
 */
public final class SystemBarColors {
	public int lightColor;
	public int darkColor;
}
