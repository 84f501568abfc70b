package unnamed;

import android.view.View;

/**
 * Forwards a drag from a view to its popup (appcompat's ForwardingListener).
 */
public abstract class PopupForwardingListener {
	public PopupForwardingListener(View source) {
	}

	public abstract FindingDialog getPopup();

	public abstract boolean onForwardingStarted();
}
