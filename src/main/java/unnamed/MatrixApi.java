package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

/**
 * API 29 matrix calls that ViewUtilsCompat makes (as in TransitionViewUtils).
 */
public abstract class MatrixApi {
	public static void setAnimationMatrix(View view, Matrix matrix) {
		view.setAnimationMatrix(matrix);
	}

	public static void transformMatrixToLocal(ViewGroup group, Matrix matrix) {
		group.transformMatrixToLocal(matrix);
	}
}
