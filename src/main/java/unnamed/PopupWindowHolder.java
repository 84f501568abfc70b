package unnamed;

import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list popup (appcompat's ListPopupWindow) as its click handler and data observer see it.
 */
public abstract class PopupWindowHolder {
	public PopupWindow popupWindow;
	public ListView listView;

	public abstract void show();

	public abstract void dismiss();
}
