/*
 * Base for operations that draw onto a `Canvas` under a given `Matrix`, using a `ShadowPainter`
 * and an int.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixDrawOp {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix matrix, ShadowPainter shapeParams, int i, Canvas canvas);
}
