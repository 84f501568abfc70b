package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceModel {

	public nl bottomLeftCorner;
	public nl bottomRightCorner;
	public lc bottomLeftCornerSize;
	public lc bottomRightCornerSize;
	public gf bottomEdge;
	public nl topLeftCorner;
	public nl topRightCorner;
	public lc topLeftCornerSize;
	public lc topRightCornerSize;
	public gf leftEdge;
	public gf rightEdge;
	public gf topEdge;
	// ---- Builders ------------------------------------------------------------------------------

	/** Constructs a new {@link y00} for the given {@code context}, {@code attrs},
	 * {@code defStyleAttr}, and {@code defStyleRes}. */
	public static y00 builderFromAttributeSet(
			Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Corners fall back to zero size when the style sets none.
		e defaultCornerSize = new e(0);
		TypedArray attributes =
				context.obtainStyledAttributes(
						attrs, cy.n, defStyleAttr, defStyleRes);
		// Index 0 becomes the shape appearance style and index 1 its overlay; 0 means unset.
		int cornerFamily = attributes.getResourceId(0, 0);
		int cornerSize = attributes.getResourceId(1, 0);
		// Recycled before builderFromAttributes obtains its own array; it must not be read
		// afterwards.
		attributes.recycle();
		return builderFromAttributes(context, cornerFamily, cornerSize, defaultCornerSize);
	}

	public static y00 builderFromAttributes(
			Context context,
			int shapeAppearanceResId,
			int shapeAppearanceOverlayResId,
			e defaultCornerSize) {
		// First apply the shapeAppearanceResId, overriding any values set in that style that are also set
		// in the shapeAppearanceOverlayResId
		Context contextShape = new ContextThemeWrapper(context, shapeAppearanceResId);
		// The overlay theme wraps the shape theme, so its values win; 0 skips the overlay.
		Context contextOverlay =
				(shapeAppearanceOverlayResId != 0)
						? new ContextThemeWrapper(contextShape, shapeAppearanceOverlayResId)
						: contextShape;
		TypedArray attributes =
				contextOverlay.obtainStyledAttributes(
						cy.t);
		try {
			int cornerFamily = attributes.getInt(0, 0);
			// Each corner's family falls back to index 0, which itself defaults to 0.
			int cornerFamilyTopLeft = attributes.getInt(3, cornerFamily);
			int cornerFamilyTopRight = attributes.getInt(4, cornerFamily);
			int cornerFamilyBottomRight = attributes.getInt(2, cornerFamily);
			int cornerFamilyBottomLeft = attributes.getInt(1, cornerFamily);
			// Size fallback order: the corner's own index, then the shared index 5, then
			// defaultCornerSize.
			lc cornerSize = getCornerSize(attributes, 5, defaultCornerSize);
			lc cornerSizeTopLeft = getCornerSize(attributes, 8, cornerSize);
			lc cornerSizeTopRight = getCornerSize(attributes, 9, cornerSize);
			lc cornerSizeBottomRight = getCornerSize(attributes, 7, cornerSize);
			lc cornerSizeBottomLeft = getCornerSize(attributes, 6, cornerSize);
			y00 builder = new y00();
			builder.a = bk.h(cornerFamilyTopLeft);
			builder.e = cornerSizeTopLeft;
			builder.b = bk.h(cornerFamilyTopRight);
			builder.f = cornerSizeTopRight;
			builder.c = bk.h(cornerFamilyBottomRight);
			builder.g = cornerSizeBottomRight;
			builder.d = bk.h(cornerFamilyBottomLeft);
			builder.h = cornerSizeBottomLeft;
			return builder;
		} finally {
			attributes.recycle();
		}
	}

	/**
	 * A dimension becomes whole pixels, so 8dp at density 2 gives 16. A fraction such as 50% gives
	 * 0.5. Any other type, or a missing value, returns defaultValue.
	 */
	public static lc getCornerSize(
			TypedArray attributes,
			int index,
			lc defaultValue) {
		TypedValue value = attributes.peekValue(index);
		if (value == null) {
			return defaultValue;
		} else if (value.type == TypedValue.TYPE_DIMENSION) {
			return new e(
					TypedValue.complexToDimensionPixelSize(value.data, attributes.getResources().getDisplayMetrics()));
		} else if (value.type == TypedValue.TYPE_FRACTION) {
			return new qy(value.getFraction(1.0f, 1.0f));
		}
		return defaultValue;
	}

	/** Returns true if this shape is a rounded rectangle with equal corners and plain edges. */
	public final boolean isRoundRect(RectF bounds) {
		// Edges must be exactly gf, so subclasses fail, while corners only need to be instanceof
		// lz.
		boolean hasEquivalentEdges =
				leftEdge.getClass().equals(gf.class)
						&& rightEdge.getClass().equals(gf.class)
						&& topEdge.getClass().equals(gf.class)
						&& bottomEdge.getClass().equals(gf.class);
		// Sizes are resolved against bounds and compared with exact float equality.
		float rectCornerSize = topLeftCornerSize.a(bounds);
		boolean hasEquivalentCornerSizes =
				topRightCornerSize.a(bounds) == rectCornerSize
						&& bottomLeftCornerSize.a(bounds) == rectCornerSize
						&& bottomRightCornerSize.a(bounds) == rectCornerSize;
		boolean hasEquivalentCornerTreatments =
				topRightCorner instanceof lz
						&& topLeftCorner instanceof lz
						&& bottomRightCorner instanceof lz
						&& bottomLeftCorner instanceof lz;

		return hasEquivalentEdges
				&& hasEquivalentCornerSizes
				&& hasEquivalentCornerTreatments;
	}

	// ---- Constructor helpers -------------------------------------------------------------------

	/** Returns a new {@link y00} with all the parameters set to this ShapeAppearanceModel's
	 * values. */
	public final y00 toBuilder() {
		// The builder gets the same corner and edge references, not copies.
		y00 builder = new y00(0);
		builder.a = topLeftCorner;
		builder.b = topRightCorner;
		builder.c = bottomRightCorner;
		builder.d = bottomLeftCorner;
		builder.e = topLeftCornerSize;
		builder.f = topRightCornerSize;
		builder.g = bottomRightCornerSize;
		builder.h = bottomLeftCornerSize;
		builder.i = topEdge;
		builder.j = rightEdge;
		builder.k = bottomEdge;
		builder.l = leftEdge;
		return builder;
	}

	/**
	 * Returns a new ShapeAppearanceModel like this one with the {@code cornerSize} set on each
	 * corner.
	 */
	public final ShapeAppearanceModel withCornerSize(float cornerSize) {
		// Only the four sizes change; the corner and edge objects are kept.
		y00 builder = toBuilder();
		builder.e = new e(cornerSize);
		builder.f = new e(cornerSize);
		builder.g = new e(cornerSize);
		builder.h = new e(cornerSize);
		return builder.a();
	}

	public ShapeAppearanceModel() {
		topLeftCorner = new lz();
		topRightCorner = new lz();
		bottomRightCorner = new lz();
		bottomLeftCorner = new lz();
		topLeftCornerSize = new e(0);
		topRightCornerSize = new e(0);
		bottomRightCornerSize = new e(0);
		bottomLeftCornerSize = new e(0);
		topEdge = new gf(0);
		rightEdge = new gf(0);
		bottomEdge = new gf(0);
		leftEdge = new gf(0);
	}

	/**
	 * Leaves every field null until assigned.
	 */
	public ShapeAppearanceModel(int i) {
	}

}
