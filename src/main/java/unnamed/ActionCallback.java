package unnamed;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Callbacks for a SupportActionMode covering creation, preparation, item clicks and teardown.
 */
public interface ActionCallback {
    boolean onActionItemClicked(SupportActionMode actionMode, MenuItem menuItem);

    boolean onCreateActionMode(SupportActionMode actionMode, Menu menu);

    void onDestroyActionMode(SupportActionMode actionMode);

    boolean onPrepareActionMode(SupportActionMode actionMode, Menu menu);
}
