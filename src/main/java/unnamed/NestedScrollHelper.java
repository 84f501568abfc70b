/*
 * Sends a NestedScrollView's scroll-after-consumption step to the nested scrolling parent stored
 * for the touch type (0) or the non-touch type (1). It picks the newest parent interface the
 * parent supports, and it measures how far the view moved in the window while the parent scrolled.
 */
package unnamed;

import android.util.Log;
import android.view.ViewParent;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.widget.NestedScrollView;

public final class NestedScrollHelper {

	/**
	 * Parents for touch and non-touch scrolling; while one is null, dispatch for that type returns
	 * false.
	 */
	public ViewParent parentTouch;
	public ViewParent parentNonTouch;
	public boolean nestedScrollingEnabled;
	/**
	 * Reused two-element buffer for when the caller passes no consumed array, so each dispatch
	 * does not allocate.
	 */
	public int[] tempConsumed;
	public final NestedScrollView view;


	public NestedScrollHelper(NestedScrollView scrollView) {
		view = scrollView;
	}


	/**
	 * Any type other than 0 or 1 has no parent and gives null.
	 */
	public final ViewParent findParent(int type) {
		ViewParent parent;
		if (type == 0) {
			parent = parentTouch;
		} else if (type == 1) {
			parent = parentNonTouch;
		} else {
			return null;
		}
		return parent;
	}


	public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
		if (!nestedScrollingEnabled) {
			return false;
		}
		ViewParent parent = findParent(type);
		if (parent == null) {
			return false;
		} else if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
			int windowX = 0;
			int windowY = 0;
			// Saves the view's window position before the parent scrolls so that the change can be
			// measured afterwards.
			if (offsetInWindow != null) {
				NestedScrollView scrollView = view;
				scrollView.getLocationInWindow(offsetInWindow);
				windowX = offsetInWindow[0];
				windowY = offsetInWindow[1];
			}
			int[] effectiveConsumed;
			if (consumed == null) {
				int[] cached = tempConsumed;
				if (cached == null) {
					cached = new int[2];
					tempConsumed = cached;
				}
				// The cached buffer is zeroed on every call, so values left from a previous
				// dispatch do not add up.
				cached[0] = 0;
				cached[1] = 0;
				effectiveConsumed = tempConsumed;
			} else {
				effectiveConsumed = consumed;
			}

			if (parent instanceof NestedScrollingParent3) {
				NestedScrollingParent3 scrollParent3 = (NestedScrollingParent3) parent;
				scrollParent3.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, effectiveConsumed);
			} else {
				// Parents older than NestedScrollingParent3 cannot report what they consumed, so
				// all unconsumed distance is counted as consumed.
				int consumedX = effectiveConsumed[0];
				consumedX += dxUnconsumed;
				effectiveConsumed[0] = consumedX;
				int consumedY = effectiveConsumed[1];
				consumedY += dyUnconsumed;
				effectiveConsumed[1] = consumedY;
				if (parent instanceof NestedScrollingParent2) {
					NestedScrollingParent2 scrollParent2 = (NestedScrollingParent2) parent;
					scrollParent2.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
				} else if (type == 0) {
					try {
						parent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
					} catch (AbstractMethodError error) {
						Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedScroll", error);
					}
				}
			}

			// Turns the array into the view's movement; for example, from y=100 before to y=80
			// after, offsetInWindow[1] becomes -20.
			if (offsetInWindow != null) {
				NestedScrollView scrollView = view;
				scrollView.getLocationInWindow(offsetInWindow);
				offsetInWindow[0] -= windowX;
				offsetInWindow[1] -= windowY;
			}
			return true;
		} else if (offsetInWindow != null) {
			offsetInWindow[0] = 0;
			offsetInWindow[1] = 0;
			return false;
		} else {
			return false;
		}
	}

}
