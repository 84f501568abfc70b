/*
 * Runs the finishing step of an action-bar animation, chosen by mode. Mode 0 completes a hide: it
 * resets translations under an overlay, makes the container GONE and ends its transition. It also
 * clears the current animation, ends any active action mode through its callback, and asks the
 * overlay layout to re-apply window insets. Every other mode only clears the current animation and
 * requests a new layout of the container.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class HideTask extends Animation {
    public final int mode;
    public final ActionBarController actionBar;

    public HideTask(
            ActionBarController actionBar, int mode) {
        super(0);
        this.mode = mode;
        this.actionBar = actionBar;
    }

    @Override
    public final void step() {
        ActionBarController actionBar;
        // Any mode other than 0 takes the default branch.
        switch (mode) {
            default:
                actionBar = this.actionBar;
                actionBar.currentAnimation = null;
                actionBar.actionBarContainer.requestLayout();
                break;
            case 0:
                actionBar = this.actionBar;
                // Translations are reset only when an overlay is in use and the top view exists;
                // the container's translation is reset inside the same check.
                if (actionBar.hasOverlay) {
                    View topView = actionBar.topView;
                    if (topView != null) {
                        topView.setTranslationY(0.0F);
                        actionBar.actionBarContainer.setTranslationY(0.0F);
                    }
                }

                actionBar.actionBarContainer.setVisibility(View.GONE);
                actionBar.actionBarContainer.setTransitioning(false);
                actionBar.currentAnimation = null;
                KboardHelper callback = actionBar.actionModeCallback;
                // The callback is told once, then it and the action mode are cleared, so a
                // repeated step does not destroy the mode twice.
                if (callback != null) {
                    callback.onDestroyActionMode(actionBar.actionMode);
                    actionBar.actionModeCallback = null;
                    actionBar.actionMode = null;
                }

                ActionBarOverlayLayout overlayLayout = actionBar.overlayLayout;
                if (overlayLayout != null) {
                    WeakHashMap viewMap = ViewCompat.viewMap;
                    // Makes the overlay layout re-dispatch window insets now that the container is
                    // gone.
                    androidx.core.view.ViewCompat.requestApplyInsets(overlayLayout);
                }
            }

    }

}
