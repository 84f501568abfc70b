/*
 * Drawable constant state that holds a shape appearance model. The copy constructor shares the
 * same model reference as the source state.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Shared state of a shape drawable (material's package-private MaterialShapeDrawableState).
 */
public abstract class MaterialShapeState extends Drawable.ConstantState {
	public final ShapeAppearanceModel shapeAppearanceModel;

	public MaterialShapeState(ShapeAppearanceModel shapeAppearanceModel) {
		this.shapeAppearanceModel = shapeAppearanceModel;
	}

	public MaterialShapeState(MaterialShapeState state) {
		this.shapeAppearanceModel = state.shapeAppearanceModel;
	}

	@Override
	public int getChangingConfigurations() {
		// Returning 0 reports no configuration changes that this state depends on.
		return 0;
	}
}
