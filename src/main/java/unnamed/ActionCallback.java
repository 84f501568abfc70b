/*
 * Callback contract for an appcompat ActionMode: build and prepare its menu, handle item clicks,
 * and react when the mode is destroyed.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import androidx.appcompat.view.ActionMode;

public interface ActionCallback {
    boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem);

    boolean onCreateActionMode(ActionMode actionMode, Menu menu);

    void onDestroyActionMode(ActionMode actionMode);

    boolean onPrepareActionMode(ActionMode actionMode, Menu menu);
}
