package unnamed;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Base of ViewUtilsCompat (transition's ViewUtilsBase): the alpha accessors and the cached
 * mViewFlags field.
 */
public class ViewUtilsSupport {
	public static Field viewFlagsField;
	public static boolean viewFlagsFieldFetched;

	public ViewUtilsSupport(int kind) {
	}

	public float getAlpha(View view) {
		return view.getAlpha();
	}

	public void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}
}
