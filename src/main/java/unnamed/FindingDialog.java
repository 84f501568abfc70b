/*
 * Abstracts a showable, dismissible dialog whose content is a ListView.
 */
package unnamed;

import android.widget.ListView;

public interface FindingDialog {
    boolean isShowing();

    void show();

    void dismiss();

    ListView getContentView();
}
