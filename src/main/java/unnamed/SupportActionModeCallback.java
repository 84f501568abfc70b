/*
 * Hooks for starting, observing and ending support-library action modes.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;

public interface SupportActionModeCallback {
    void onSupportActionModeFinished(ActionMode mode);

    void onSupportActionModeStarted(ActionMode mode);

    ActionMode onWindowStartingSupportActionMode(ActionCallback callback);
}
