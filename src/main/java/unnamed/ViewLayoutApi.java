package unnamed;

import android.view.View;

/**
 * The API 29 layout call that ViewUtilsCompat makes.
 */
public abstract class ViewLayoutApi {
	public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
		view.setLeftTopRightBottom(left, top, right, bottom);
	}
}
