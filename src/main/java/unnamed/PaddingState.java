package unnamed;

/**
 * A view's relative padding, recorded before window insets change it.
 */
public final class PaddingState {

	public int start;
	public int top;
	public int end;
	public int bottom;

}
