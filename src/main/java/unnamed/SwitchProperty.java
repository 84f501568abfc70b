/*
 * An animatable property whose mode chooses which attribute a value drives: view bounds from
 * PointF corners (modes 0 to 4), a toggle switch's thumb position, view alpha, or clip bounds.
 * Modes 0 to 4 read back as null, so only set changes them.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

public final class SwitchProperty extends Property {
    /**
     * Fixed at construction; any mode above 6 drives clip bounds.
     */
    public final int mode;

    public SwitchProperty(Class cls, String str, int i) {
        super(cls, str);
        this.mode = i;
    }

    @Override
    public final Object get(Object obj) {
        switch (this.mode) {
            case 0:
                ViewBounds viewBounds = (ViewBounds) obj;
                return null;
            case 1:
                ViewBounds viewBounds2 = (ViewBounds) obj;
                return null;
            case 2:
                View view = (View) obj;
                return null;
            case 3:
                View view2 = (View) obj;
                return null;
            case 4:
                View view3 = (View) obj;
                return null;
            case 5:
                ToggleSwitch toggleSwitch = (ToggleSwitch) obj;
                return toggleSwitch.thumbPosition;
            case 6:
                return Float.valueOf(ViewTransitionUtils.IMPL.getAlpha((View) obj));
            default:
                return ((View) obj).getClipBounds();
        }
    }

    @Override
    public final void set(Object obj, Object obj2) {
        switch (this.mode) {
            // Modes 0 and 1 set the top-left and bottom-right corners separately, and bounds are
            // applied only once both have been set the same number of times, after which both
            // counts reset. For example, a top-left set gives counts (1, 0) and waits; a
            // bottom-right set then gives (1, 1), applies the bounds and resets both to (0, 0).
            case 0:
                ViewBounds viewBounds = (ViewBounds) obj;
                PointF pointF = (PointF) obj2;
                viewBounds.left = Math.round(pointF.x);
                viewBounds.top = Math.round(pointF.y);
                int i = viewBounds.topLeftUpdates + 1;
                viewBounds.topLeftUpdates = i;
                if (i == viewBounds.rightBottomUpdates) {
                    ViewTransitionUtils.setBounds(viewBounds.view, viewBounds.left, viewBounds.top, viewBounds.right, viewBounds.bottom);
                    viewBounds.topLeftUpdates = 0;
                    viewBounds.rightBottomUpdates = 0;
                    return;
                }
                return;
            case 1:
                ViewBounds viewBounds2 = (ViewBounds) obj;
                PointF pointF2 = (PointF) obj2;
                viewBounds2.right = Math.round(pointF2.x);
                int round = Math.round(pointF2.y);
                viewBounds2.bottom = round;
                int i2 = viewBounds2.rightBottomUpdates + 1;
                viewBounds2.rightBottomUpdates = i2;
                if (viewBounds2.topLeftUpdates == i2) {
                    ViewTransitionUtils.setBounds(viewBounds2.view, viewBounds2.left, viewBounds2.top, viewBounds2.right, round);
                    viewBounds2.topLeftUpdates = 0;
                    viewBounds2.rightBottomUpdates = 0;
                    return;
                }
                return;
            // Moves the bottom-right corner and keeps left and top.
            case 2:
                View view = (View) obj;
                PointF pointF3 = (PointF) obj2;
                ViewTransitionUtils.setBounds(view, view.getLeft(), view.getTop(), Math.round(pointF3.x), Math.round(pointF3.y));
                return;
            // Moves the top-left corner and keeps right and bottom.
            case 3:
                View view2 = (View) obj;
                PointF pointF4 = (PointF) obj2;
                ViewTransitionUtils.setBounds(view2, Math.round(pointF4.x), Math.round(pointF4.y), view2.getRight(), view2.getBottom());
                return;
            // Moves the view without resizing it. For example, the point (10.4, 20.6) on a 100 by
            // 50 view rounds to 10 and 21, giving bounds 10, 21, 110, 71.
            case 4:
                View view3 = (View) obj;
                PointF pointF5 = (PointF) obj2;
                int round2 = Math.round(pointF5.x);
                int round3 = Math.round(pointF5.y);
                ViewTransitionUtils.setBounds(view3, round2, round3, view3.getWidth() + round2, view3.getHeight() + round3);
                return;
            // Modes 5 and 6 take Float values; the default mode takes a Rect.
            case 5:
                ((ToggleSwitch) obj).setThumbPosition(((Float) obj2).floatValue());
                return;
            case 6:
                ViewTransitionUtils.IMPL.setAlpha((View) obj, ((Float) obj2).floatValue());
                return;
            default:
                ((View) obj).setClipBounds((Rect) obj2);
                return;
        }
    }
}
