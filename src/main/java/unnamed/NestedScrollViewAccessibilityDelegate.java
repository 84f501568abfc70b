/*
 * Makes a NestedScrollView look like a ScrollView to accessibility services. It reports scroll
 * position and range, offers scroll actions only where the view can still move, and carries out
 * forward and backward scrolls one viewport at a time. The host passed in must be a
 * NestedScrollView, or the casts throw.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class NestedScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        NestedScrollView nsvHost = (NestedScrollView) host;
        // Uses the ScrollView class name so services treat the view as a standard scroll
        // container.
        event.setClassName(ScrollView.class.getName());
        final boolean scrollable = nsvHost.getScrollRange() > 0;
        event.setScrollable(scrollable);
        event.setScrollX(nsvHost.getScrollX());
        event.setScrollY(nsvHost.getScrollY());
        event.setMaxScrollX(nsvHost.getScrollX());
        event.setMaxScrollY(nsvHost.getScrollRange());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(
            View host,
            AccessibilityNodeInfoCompat info
    ) {
        // Unwraps the node before calling super, so the changes below act on the same node that
        // super fills in.
        final AccessibilityNodeInfo node = info.unwrap();
        super.onInitializeAccessibilityNodeInfo(host, info);
        NestedScrollView nsvHost = (NestedScrollView) host;
        node.setClassName(ScrollView.class.getName());
        // A disabled view, or one with a scroll range of 0, gets no scroll actions and is not
        // marked scrollable.
        if (nsvHost.isEnabled()) {
            final int scrollRange = nsvHost.getScrollRange();
            if (scrollRange > 0) {
                node.setScrollable(true);
                // Backward and up are offered only when the view has scrolled away from the top,
                // and forward and down only before the bottom.
                if (nsvHost.getScrollY() > 0) {
                    node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
                    node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP);
                }
                if (nsvHost.getScrollY() < scrollRange) {
                    node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
                    node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN);
                }
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Actions that super handles end here, before any scrolling.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        NestedScrollView nsvHost = (NestedScrollView) host;
        if (!nsvHost.isEnabled()) {
            return false;
        }
        // Uses the on-screen visible height when the view has no transform, so a partly hidden
        // view scrolls only by the part that can be seen.
        int height = nsvHost.getHeight();
        Rect rect = new Rect();
        if (nsvHost.getMatrix().isIdentity()
            && nsvHost.getGlobalVisibleRect(rect)) {
            height = rect.height();
        }
        switch (action) {
            case 4096: // scroll forward
            case android.R.id.accessibilityActionScrollDown: {
                // Example: height 1000 with 50 px padding at top and bottom gives a 900 px
                // viewport. From scrollY 200 with range 1500, the target is min(1100, 1500) =
                // 1100, a scroll of 900.
                int viewportHeight = height - nsvHost.getPaddingBottom()
                    - nsvHost.getPaddingTop();
                int targetScrollY = Math.min(nsvHost.getScrollY() + viewportHeight,
                    nsvHost.getScrollRange());
                // Returns false when already at the bottom, so the service knows nothing moved.
                if (targetScrollY != nsvHost.getScrollY()) {
                    // The x delta of minus scrollX also brings the horizontal position back to 0.
                    nsvHost.smoothScrollBy(0 - nsvHost.getScrollX(),
                        targetScrollY - nsvHost.getScrollY(), true);
                    return true;
                }
                return false;
            }
            case 8192: // scroll backward
            case android.R.id.accessibilityActionScrollUp: {
                int viewportHeight = height - nsvHost.getPaddingBottom()
                    - nsvHost.getPaddingTop();
                // Example: from scrollY 200 with a 900 px viewport, the target is max(-700, 0) =
                // 0, a scroll of -200.
                int targetScrollY = Math.max(nsvHost.getScrollY() - viewportHeight, 0);
                if (targetScrollY != nsvHost.getScrollY()) {
                    nsvHost.smoothScrollBy(0 - nsvHost.getScrollX(),
                        targetScrollY - nsvHost.getScrollY(), true);
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
