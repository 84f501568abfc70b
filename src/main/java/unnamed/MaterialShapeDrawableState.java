package unnamed;

import android.content.res.ColorStateList;

/**
 * The stroke of a MaterialShapeDrawable: j is its width, d its colour.
 */
public final class MaterialShapeDrawableState {
	public float j;
	public ColorStateList d;
}
