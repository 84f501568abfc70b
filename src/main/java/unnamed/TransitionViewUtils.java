/*
 * Sends each view operation straight to the matching View or ViewGroup method. Alpha and
 * visibility use the transition variants, which the platform keeps apart from the view's ordinary
 * alpha and visibility.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionViewUtils extends ViewUtilsCompat {
    @Override
    public final float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Sets all four bounds in one call instead of four separate setter calls.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    @Override
    public final void transformMatrixToLocal(ViewGroup view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
