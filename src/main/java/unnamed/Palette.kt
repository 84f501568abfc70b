/*
 * Fixed opaque colours as packed ARGB ints, each built once with Color.rgb when the object is
 * first used; @JvmField makes every one a static field that Java code reads as Palette.accent,
 * with no getter.
 */
package unnamed

import android.graphics.Color

/**
 * Colours of the settings screens, taken from the keyboard's day palette so the app and the
 * keyboard look alike.
 */
object Palette {
    @JvmField val background = Color.rgb(230, 233, 230)
    @JvmField val surface = Color.rgb(252, 253, 250)
    @JvmField val textPrimary = Color.rgb(23, 36, 31)
    @JvmField val textSecondary = Color.rgb(100, 115, 107)
    @JvmField val accent = Color.rgb(23, 107, 85)
    @JvmField val onAccent = Color.WHITE
    @JvmField val accentSurface = Color.rgb(222, 238, 231)
    @JvmField val indicator = Color.rgb(201, 227, 215)
    @JvmField val outline = Color.rgb(214, 222, 217)
    /**
     * divider and border repeat outline's grey as separate fields, so changing one leaves the
     * other two as they are.
     */
    @JvmField val divider = Color.rgb(214, 222, 217)
    @JvmField val border = Color.rgb(214, 222, 217)
    @JvmField val controlSurface = Color.rgb(215, 224, 219)
    @JvmField val danger = Color.rgb(162, 87, 70)
    @JvmField val dangerSurface = Color.rgb(246, 229, 224)
    @JvmField val flowsTint = Color.rgb(64, 86, 160)
    @JvmField val flowsContainer = Color.rgb(224, 230, 246)
}
