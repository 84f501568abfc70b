package unnamed;

import android.view.View;

/**
 * Requests insets once the view is attached, since detached views receive none.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {

	@Override
	public void onViewAttachedToWindow(View view) {
		view.removeOnAttachStateChangeListener(this);
		view.requestApplyInsets();
	}


	@Override
	public void onViewDetachedFromWindow(View view) {
	}

}
