package unnamed;

import android.view.View;

/**
 * A view's bounds collected in two halves (transition's ChangeBounds.ViewBounds).
 */
public final class ViewBounds {
	public View view;
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int topLeftUpdates;
	public int rightBottomUpdates;
}
