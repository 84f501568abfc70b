/*
 * Drawable constant state for a shape drawable that also keeps a RectF of bounds. newDrawable
 * makes a RectFShapeDrawable tied to this state and invalidates it so it redraws with that state.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.ShapeAppearanceModel;

public final class RectFDrawableState extends MaterialShapeState
{
    public final RectF bounds;
    
    @Override
    public final Drawable newDrawable() {
        final RectFShapeDrawable drawable = new RectFShapeDrawable(this);
        drawable.drawableState = this;
        drawable.invalidateSelf();
        return drawable;
    }

    public RectFDrawableState(final ShapeAppearanceModel shapeAppearanceModel, final RectF rectF) {
        super(shapeAppearanceModel);
        this.bounds = rectF;
    }

    public RectFDrawableState(final RectFDrawableState state) {
        super(state);
        // The copy shares the same RectF object, so a change made through one state is seen by the
        // other.
        this.bounds = state.bounds;
    }
}
