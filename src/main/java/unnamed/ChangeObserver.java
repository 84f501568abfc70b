/*
 * Reacts to adapter data changes in one of two ways, chosen by kind. With kind 0 the target is a
 * PopupWindowHolder: a change shows the popup again only if it is already showing, and
 * invalidation dismisses it. With any other kind the target is a ModelPickerActivity: a change
 * replaces its progress view with the list, and invalidation keeps the default DataSetObserver
 * behavior.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.keyman.engine.ModelPickerActivity;
import com.tortera.kboard.R;

public final class ChangeObserver extends DataSetObserver
{
    /**
     * Selects the behavior. The target must have the type this kind expects, or the cast in the
     * callbacks fails with ClassCastException.
     */
    public final int kind;
    public final Object target;
    
    public ChangeObserver(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onChanged() {
        switch (kind) {
            case 0: {
                final PopupWindowHolder popupWindowHolder = (PopupWindowHolder)target;
                // A popup that is hidden stays hidden, so a data change on its own never opens it.
                if (popupWindowHolder.popupWindow.isShowing()) {
                    popupWindowHolder.show();
                }
                return;
            }
            default: {
                final AppCompatActivity appCompatActivityHost = (ModelPickerActivity)target;
                final RelativeLayout relativeLayout = (RelativeLayout)appCompatActivityHost.findViewById(R.id.progress);
                final ListView listView = (ListView)appCompatActivityHost.findViewById(R.id.listView);
                // The progress panel is swapped for the list.
                relativeLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
    
    @Override
    public void onInvalidated() {
        switch (kind) {
            case 0: {
                ((PopupWindowHolder)target).dismiss();
                return;
            }
            default: {
                super.onInvalidated();
                return;
            }
        }
    }
}
