/*
 * Forwards animation matrix, bounds and transition visibility changes on views to helper classes.
 * For each of these operations a static flag starts true. It is set false the first time its
 * helper throws NoSuchMethodError, and after that later calls skip the attempt for the rest of the
 * process. On API level 28 only, transition visibility is written by reflection into View's
 * mViewFlags field instead; that field is looked up once and cached in ViewUtilsSupport.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsCompat extends ViewUtilsSupport {

    /**
     * Shared by all instances; nothing here sets it back to true once it is false.
     */
    public static boolean canSetMatrix = true;

    public static boolean canTransformMatrixToLocal = true;

    public static boolean canSetLeftTopRightBottom = true;

    public static boolean canSetViewFlags = true;

    public void setAnimationMatrix(View view, Matrix matrix) {
        if (canSetMatrix) {
            try {
                MatrixApi.setAnimationMatrix(view, matrix);
            } catch (NoSuchMethodError e) {
                canSetMatrix = false;
            }
        }
    }

    public void transformMatrixToLocal(ViewGroup group, Matrix matrix) {
        if (canTransformMatrixToLocal) {
            try {
                MatrixApi.transformMatrixToLocal(group, matrix);
            } catch (NoSuchMethodError e) {
                canTransformMatrixToLocal = false;
            }
        }
    }


    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (canSetLeftTopRightBottom) {
            try {
               ViewLayoutApi.setLeftTopRightBottom(view, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                canSetLeftTopRightBottom = false;
            }
        }
    }


    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            // A failed lookup is logged and still marks the fetch as done, so it is not retried.
            if (!viewFlagsFieldFetched) {
                try {
                    Field viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    ViewUtilsSupport.viewFlagsField = viewFlagsField;
                    viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                viewFlagsFieldFetched = true;
            }
            if (ViewUtilsSupport.viewFlagsField != null) {
                try {
                    int viewFlags = ViewUtilsSupport.viewFlagsField.getInt(view);
                    // -13 is ~0xC, so this clears the two visibility bits before OR-ing in the new
                    // value. For example, flags 0x8 with visibility 0x4 become 0x4.
                    ViewUtilsSupport.viewFlagsField.setInt(view, viewFlags & -13 | visibility);
                } catch (IllegalAccessException ignored) {}
            }
        } else if (canSetViewFlags) {
            try {
                TransitionVisibilityHelper.setTransitionVisibility(view, visibility);
            } catch (NoSuchMethodError e) {
                canSetViewFlags = false;
            }
        }
    }

    public ViewUtilsCompat() {
        super(0);
    }
}
