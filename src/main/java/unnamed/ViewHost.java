package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The keyboard's panel area; it shows one panel at a time. */
public final class ViewHost extends FrameLayout {

	public ViewHost(Context context) {
		super(context);
	}
}
