package unnamed;

import android.os.Build;
import android.view.View;

/**
 * transition's ViewUtils: the per-API implementation and its bounds setter.
 */
public abstract class ViewTransitionUtils {
	public static final ViewUtilsCompat IMPL = Build.VERSION.SDK_INT >= 29 ? new TransitionViewUtils() : new ViewUtilsCompat();

	public static void setBounds(View view, int left, int top, int right, int bottom) {
		IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
	}
}
