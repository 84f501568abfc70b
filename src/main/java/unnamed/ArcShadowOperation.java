/*
 * Draws the shadow for one arc segment of a shape path by building a radial gradient sized to the
 * arc's oval and painting a pie slice with it under the caller's matrix. The scratch path, colours
 * and paints come from the ShadowPainter, and the static colour and position arrays are
 * overwritten on every call. For a non-negative sweep the oval is grown outward by the shadow
 * size, and the arc's own wedge is clipped out and cleared. A negative sweep keeps the original
 * bounds, reverses the colour order and skips that cutout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.google.android.material.shape.ShapePath;

public final class ArcShadowOperation extends MatrixDrawOp {
    public final ShapePath.PathArcOperation shape;

    public ArcShadowOperation(ShapePath.PathArcOperation shape) {
        this.shape = shape;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPainter painter, int shadowSize, Canvas canvas) {
        float startAngle = this.shape.startAngle;
        float sweepAngle = this.shape.sweepAngle;
        RectF bounds = new RectF(this.shape.left, this.shape.top, this.shape.right, this.shape.bottom);
        Paint shadowPaint = painter.shadowPaint;
        boolean flipped;
        // Only a sweep below zero takes the flipped branch; zero counts as not flipped.
        if (sweepAngle < 0.0F) {
            flipped = true;
        } else {
            flipped = false;
        }

        // The scratch path and the static colour array are shared with other draws, so every slot
        // used here is rewritten before the gradient is built.
        Path path = painter.scratchPath;
        int[] colors = ShadowPainter.cornerColors;
        if (flipped) {
            colors[0] = 0;
            colors[1] = painter.endColor;
            colors[2] = painter.middleColor;
            colors[3] = painter.startColor;
        } else {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();
            // A negative inset grows the oval on every side: a 40-wide box with shadowSize 4
            // becomes 48 wide.
            float inset = (float)(-shadowSize);
            bounds.inset(inset, inset);
            colors[0] = 0;
            colors[1] = painter.startColor;
            colors[2] = painter.middleColor;
            colors[3] = painter.endColor;
        }

        float radius = bounds.width() / 2.0F;
        // An empty or inverted oval would give a radius of zero or less, which RadialGradient
        // rejects, so nothing is drawn.
        if (radius <= 0.0F) {
            return;
        } else {
            // With radius 24 and shadowSize 4, start is 1 - 4/24 ≈ 0.833, and the middle stop
            // lands halfway to 1, ≈ 0.917.
            float start = 1.0F - (float)shadowSize / radius;
            float[] positions = ShadowPainter.cornerPositions;
            positions[1] = start;
            positions[2] = (1.0F - start) / 2.0F + start;
            shadowPaint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, colors, positions, Shader.TileMode.CLAMP));
            canvas.save();
            canvas.concat(matrix);
            // Scaling y by height/width stretches the circular gradient to the oval's aspect
            // ratio.
            canvas.scale(1.0F, bounds.height() / bounds.width());
            if (!flipped) {
                // Excludes the arc's wedge from the clip, then draws it with the painter's clear
                // paint, so the shadow only shows beyond the shape.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawPath(path, painter.clearPaint);
            }

            canvas.drawArc(bounds, startAngle, sweepAngle, true, shadowPaint);
            // Restoring drops the matrix, scale and clip, so later draws on this canvas are
            // unaffected.
            canvas.restore();
        }
    }
}
