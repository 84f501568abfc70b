/*
 * Relays a PopupWindow dismissal to the owning KeyboardPopup's onDismissed.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

	public final KeyboardPopup popup;


	public PopupDismissListener(KeyboardPopup owner) {
		popup = owner;
	}


	@Override
	public final void onDismiss() {
		popup.onDismissed();
	}

}
