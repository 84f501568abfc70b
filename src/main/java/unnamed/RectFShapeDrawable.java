package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * The shape drawable a RectFDrawableState creates (material's CutoutDrawable).
 */
public final class RectFShapeDrawable extends MaterialShapeDrawable {
	public RectFDrawableState drawableState;

	public RectFShapeDrawable(RectFDrawableState state) {
		super(state.shapeAppearanceModel);
	}
}
