package unnamed;

import android.view.View;

/**
 * Forwards a drag from a view to its popup (appcompat's ForwardingListener, methods renamed).
 */
public abstract class PopupForwardingListener {
	public PopupForwardingListener(View source) {
	}

	public abstract FindingDialog getHelper();

	public abstract boolean applyTextDirection();
}
