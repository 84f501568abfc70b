package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Hands each inset pass a fresh copy of the original padding, so insets are never added twice.
 */
public final class PaddingListener implements OnApplyWindowInsetsListener {

	private final NavigationInsetsCallback callback;
	private final PaddingState initial;


	public PaddingListener(NavigationInsetsCallback callback, PaddingState initial) {
		this.callback = callback;
		this.initial = initial;
	}


	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		PaddingState padding = new PaddingState();
		padding.start = initial.start;
		padding.top = initial.top;
		padding.end = initial.end;
		padding.bottom = initial.bottom;
		return callback.onApplyWindowInsets(view, insets, padding);
	}

}
