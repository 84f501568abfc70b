/*
 * Static helper that sets a view's transition visibility directly.
 */
package unnamed;

import android.view.View;

public abstract class TransitionVisibilityHelper {
    public static void setTransitionVisibility(View view, int i) {
        view.setTransitionVisibility(i);
    }
}
