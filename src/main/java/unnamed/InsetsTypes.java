package unnamed;

/**
 * WindowInsetsCompat.Type.indexOf (package-private in core): the slot of a single type bit.
 */
public abstract class InsetsTypes {
	public static int indexOf(int type) {
		return Integer.numberOfTrailingZeros(type);
	}
}
