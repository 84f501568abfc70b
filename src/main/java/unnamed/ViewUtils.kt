@file:JvmName("ViewUtils")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Space
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlin.math.roundToInt

/** Converts density-independent pixels to whole pixels. */
fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

/** Sets the size in sp, the colour and a medium or regular sans-serif face. */
fun TextView.styleText(size: Float, color: Int, medium: Boolean) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    setTextColor(color)
    typeface = if (medium) Typeface.create("sans-serif-medium", Typeface.NORMAL) else Typeface.DEFAULT
}

/** Adds an empty gap of `height` dp. */
fun ViewGroup.addSpacer(context: Context, height: Int) {
    addView(Space(context), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dp(height)))
}

/** A filled rounded rectangle, outlined when a stroke colour is given. */
fun roundedBackground(
    fill: Int,
    radius: Int,
    stroke: Int? = null,
    strokeWidth: Int = Resources.getSystem().displayMetrics.density.roundToInt(),
): Drawable = GradientDrawable().apply {
    setColor(fill)
    cornerRadius = radius.toFloat()
    if (stroke != null) setStroke(strokeWidth, stroke)
}

/** A transparent rounded shape that shows `color` as its touch ripple. */
fun rippleBackground(color: Int, radius: Int): Drawable =
    RippleDrawable(ColorStateList.valueOf(color), null, roundedBackground(Color.WHITE, radius))

/** Draws the activity behind transparent system bars; views pad themselves for the insets. */
fun Activity.enableEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
    WindowInsetsControllerCompat(window, window.decorView).apply {
        isAppearanceLightStatusBars = true
        isAppearanceLightNavigationBars = true
    }
}

/** Lets the content extend into display cutouts as well. */
fun configureWindow(window: Window) {
    window.attributes = window.attributes.apply {
        layoutInDisplayCutoutMode = if (Build.VERSION.SDK_INT >= 30) {
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        } else {
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}

/** Pads the view for the system bars and the IME. */
fun View.fitSystemBars() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}
