/*
 * Puts a view that must implement CollapsibleActionView into a FrameLayout as its only child,
 * keeping a typed reference to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionViewWrapper extends FrameLayout implements Marker {
    public final CollapsibleActionView actionView;

    public CollapsibleActionViewWrapper(View view) {
        super(view.getContext());
        // The cast throws ClassCastException for a view that lacks the interface.
        actionView = (CollapsibleActionView) view;
        addView(view);
    }
}
