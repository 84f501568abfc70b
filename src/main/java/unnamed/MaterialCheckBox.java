/*
 * A checkbox whose button tint can follow theme colors. setUseMaterialThemeColors turns this on or
 * off, and the tint list is built once from theme attributes and then reused. When the checkbox is
 * attached to a window, it applies the tint again if the flag is set and the tint is gone.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.tortera.kboard.R;

public final class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Rows match the colors array by index, and a negative attribute means that state is absent.
     * ColorStateList uses the first matching row, so the order matters.
     */
    public static final int[][] STATE_COLORS = {
        new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    /**
     * Built lazily by getMaterialThemeColorsTintList and never rebuilt after that, so theme
     * changes made later are not picked up.
     */
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restores the theme tint if it was cleared while the flag stayed true.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }

    /**
     * Each color comes from CommonUtils.applyAlpha with colorSurface, a theme color and an
     * opacity. Checked and enabled uses 1 with colorControlActivated, unchecked and enabled uses
     * 0.54 with colorOnSurface, and both disabled states use 0.38.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int[] colors = new int[STATE_COLORS.length];
            int colorControlActivated =
                CommonUtils.resolveThemeColor(this, R.attr.colorControlActivated);
            int colorOnSurface = CommonUtils.resolveThemeColor(this, R.attr.colorOnSurface);
            int colorSurface = CommonUtils.resolveThemeColor(this, R.attr.colorSurface);

            // Checked and enabled
            colors[0] = CommonUtils.applyAlpha(colorSurface, colorControlActivated, 1f);

            // Unchecked and enabled
            colors[1] = CommonUtils.applyAlpha(colorSurface, colorOnSurface, 0.54f);

            // Checked and disabled
            colors[2] = CommonUtils.applyAlpha(colorSurface, colorOnSurface, 0.38f);

            // Unchecked and disabled
            colors[3] = CommonUtils.applyAlpha(colorSurface, colorOnSurface, 0.38f);

            materialTintList = new ColorStateList(STATE_COLORS, colors);
        }

        return materialTintList;
    }
}
