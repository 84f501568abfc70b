package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a bottom navigation bar for the system bars at its bottom and sides. The kind selects the
 * inset callback; the bottom navigation's is the only one.
 */
public final class NavigationInsetsCallback {

	public final int kind;


	public NavigationInsetsCallback(int kind) {
		this.kind = kind;
	}


	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, PaddingState padding) {
		Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
		boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		padding.bottom += bars.bottom;
		padding.start += rtl ? bars.right : bars.left;
		padding.end += rtl ? bars.left : bars.right;
		view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
		return insets;
	}

}
