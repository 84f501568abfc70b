/*
 * Builds and maintains the button's background as a RippleDrawable whose mask is rippleMask and
 * whose content is an InsetDrawable around a two-layer LayerDrawable, with the surface layer at
 * index 0 and the main background at index 1. rebuildBackground creates that structure from the
 * current fields. getBackgroundLayer and getRippleContent later reach back into it by fixed
 * indexes, so the layer order in both places must stay in step. updateShapeAppearance,
 * updatePadding and applyColors push changed fields into the existing layers, and both getters
 * return null until rebuildBackground has run.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.tortera.kboard.R;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;
    public int insetBottom;
    public int insetTop;
    public int insetLeft;
    public int insetRight;
    public PorterDuff.Mode tintMode;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public boolean backgroundSet = false;
    public int cornerRadius;
    public int alpha;
    public boolean checkable = false;
    public boolean hasSurfaceColor = false;
    public boolean enabled = true;
    public boolean visible;
    public RippleDrawable rippleDrawable;
    public MaterialShapeDrawable rippleMask;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    /**
     * With more than two layers the content sits at index 2. The drawable built in
     * rebuildBackground holds only content and mask, so index 1 is returned, which is rippleMask.
     */
    public final Shapeable getRippleContent() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (Shapeable) this.rippleDrawable.getDrawable(2);
        }
        return (Shapeable) this.rippleDrawable.getDrawable(1);
    }

    /**
     * Unwraps layer 0 as an InsetDrawable, then its LayerDrawable: true picks index 0, the surface
     * layer, and false picks index 1, the main background. The casts assume the structure built by
     * rebuildBackground.
     */
    public final MaterialShapeDrawable getBackgroundLayer(boolean surfaceLayer) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            RippleDrawable rippleDrawable = this.rippleDrawable;
            return (MaterialShapeDrawable) (((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surfaceLayer ? 1 : 0));
        }
        return null;
    }

    /**
     * Stores the model first so a later rebuild uses it, then updates whichever of the three
     * layers currently exist without rebuilding.
     */
    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        if (getBackgroundLayer(false) != null) {
            getBackgroundLayer(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getBackgroundLayer(true) != null) {
            getBackgroundLayer(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getRippleContent() != null) {
            getRippleContent().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Padding moves by the change in inset. With top padding 10, old insetTop 4 and new insetTop
     * 6, the new top padding is 10 + 6 - 4 = 12.
     */
    public final void updatePadding(int newInsetTop, int newInsetBottom) {
        View view = this.button;
        WeakHashMap weakHashMap = ViewCompat.viewMap;
        int paddingStart = view.getPaddingStart();
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = this.button.getPaddingEnd();
        int paddingBottom = this.button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // The insets must be stored before the rebuild, because the new InsetDrawable reads them.
        // When backgroundSet is true, the existing drawable keeps its old insets.
        if (!this.backgroundSet) {
            rebuildBackground();
        }
        this.button.setPaddingRelative(paddingStart, paddingTop + newInsetTop - oldInsetTop, paddingEnd, paddingBottom + newInsetBottom - oldInsetBottom);
    }

    /**
     * Replaces the whole background and reassigns rippleDrawable and rippleMask, so layer
     * references taken before this call no longer belong to the button's background.
     */
    public final void rebuildBackground() {
        MaterialButton materialButton = this.button;
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        materialShapeDrawable.initializeElevationOverlay(materialButton.getContext());
        materialShapeDrawable.setTintList(this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            materialShapeDrawable.setTintMode(mode);
        }
        ColorStateList colorStateList = this.rippleColor;
        // cornerRadius goes into state field j and rippleColor into state field d. onStateChange
        // runs only when d is a different reference, so that the drawable reapplies its state
        // colors.
        materialShapeDrawable.a.j = this.cornerRadius;
        materialShapeDrawable.invalidateSelf();
        MaterialShapeDrawableState materialShapeDrawableState = materialShapeDrawable.a;
        if (materialShapeDrawableState.d != colorStateList) {
            materialShapeDrawableState.d = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        MaterialShapeDrawable surfaceDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        surfaceDrawable.setTint(0);
        float f = this.cornerRadius;
        // Without hasSurfaceColor, the surface layer gets color 0, which is fully transparent.
        int resolveThemeColor = this.hasSurfaceColor ? CommonUtils.resolveThemeColor(materialButton, R.attr.colorSurface) : 0;
        surfaceDrawable.a.j = f;
        surfaceDrawable.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(resolveThemeColor);
        MaterialShapeDrawableState surfaceState = surfaceDrawable.a;
        if (surfaceState.d != valueOf) {
            surfaceState.d = valueOf;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        this.rippleMask = maskDrawable;
        // The mask tint -1 has every bit set (opaque white), so the mask covers the whole shape.
        maskDrawable.setTint(-1);
        // The ripple color comes from strokeColor after sanitizing. The surface layer is listed
        // first, so it is drawn beneath the main background.
        RippleDrawable rippleDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(this.strokeColor), new InsetDrawable((Drawable) new LayerDrawable(new Drawable[]{surfaceDrawable, materialShapeDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.rippleMask);
        this.rippleDrawable = rippleDrawable;
        materialButton.setInternalBackground(rippleDrawable);
        MaterialShapeDrawable backgroundLayer = getBackgroundLayer(false);
        // The alpha field is passed as elevation, and the button's current drawable state is
        // copied so the fresh layer matches that state at once.
        if (backgroundLayer != null) {
            backgroundLayer.setElevation(this.alpha);
            backgroundLayer.setState(materialButton.getDrawableState());
        }
    }

    public final void applyColors() {
        MaterialShapeDrawable backgroundLayer = getBackgroundLayer(false);
        MaterialShapeDrawable surfaceLayer = getBackgroundLayer(true);
        // Nothing happens before rebuildBackground has created the layers, and the surface layer
        // is refreshed only when the main layer exists.
        if (backgroundLayer != null) {
            float f = this.cornerRadius;
            ColorStateList colorStateList = this.rippleColor;
            backgroundLayer.a.j = f;
            backgroundLayer.invalidateSelf();
            MaterialShapeDrawableState materialShapeDrawableState = backgroundLayer.a;
            if (materialShapeDrawableState.d != colorStateList) {
                materialShapeDrawableState.d = colorStateList;
                backgroundLayer.onStateChange(backgroundLayer.getState());
            }
            if (surfaceLayer != null) {
                float surfaceWidth = this.cornerRadius;
                // Reads the theme attribute on each call rather than reusing an earlier value.
                int resolveThemeColor = this.hasSurfaceColor ? CommonUtils.resolveThemeColor(this.button, R.attr.colorSurface) : 0;
                surfaceLayer.a.j = surfaceWidth;
                surfaceLayer.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(resolveThemeColor);
                MaterialShapeDrawableState surfaceState = surfaceLayer.a;
                if (surfaceState.d != valueOf) {
                    surfaceState.d = valueOf;
                    surfaceLayer.onStateChange(surfaceLayer.getState());
                }
            }
        }
    }
}
