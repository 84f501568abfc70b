package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Material's MaterialShapeDrawable with its stroke held in the state a: a change of a.j takes
 * effect on invalidateSelf, a change of a.d on onStateChange.
 */
public class MaterialShapeDrawable extends com.google.android.material.shape.MaterialShapeDrawable {
	public final MaterialShapeDrawableState a = new MaterialShapeDrawableState();

	public MaterialShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
		super(shapeAppearanceModel);
	}

	@Override
	public void invalidateSelf() {
		// a is still null while the super constructor runs; setStrokeWidth invalidates again.
		if (a != null && getStrokeWidth() != a.j) {
			setStrokeWidth(a.j);
		} else {
			super.invalidateSelf();
		}
	}

	@Override
	protected boolean onStateChange(int[] state) {
		if (a != null && getStrokeColor() != a.d) {
			setStrokeColor(a.d);
		}
		return super.onStateChange(state);
	}
}
