package unnamed;

import android.content.Context;

/**
 * androidx's NestedScrollView with the two members its accessibility delegate reads, which the
 * library keeps package-private.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

	public NestedScrollView(Context context) {
		super(context);
	}


	/** How far the content can scroll: its height with margins beyond the viewport, or 0. */
	public int getScrollRange() {
		if (getChildCount() == 0) {
			return 0;
		}
		android.view.View child = getChildAt(0);
		LayoutParams params = (LayoutParams) child.getLayoutParams();
		int content = child.getHeight() + params.topMargin + params.bottomMargin;
		return Math.max(0, content - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}


	/** Smoothly scrolls by the given amounts; nested scrolling is always offered. */
	public void smoothScrollBy(int dx, int dy, boolean withNestedScrolling) {
		smoothScrollBy(dx, dy);
	}

}
