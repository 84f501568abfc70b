/*
 * Maps the shared Palette colours onto the names the workflow hub uses. Each field takes its
 * Palette value once, when AppColors is first used, and keeps it.
 */
package unnamed

/** The settings colours under the names the workflow hub uses. */
object AppColors {
    @JvmField val surface = Palette.background
    @JvmField val textPrimary = Palette.textPrimary
    @JvmField val textMuted = Palette.textSecondary
    @JvmField val hubAccent = Palette.accent
    @JvmField val hubAccentSoft = Palette.accentSurface
    @JvmField val hubBorder = Palette.border
    @JvmField val hubElevated = Palette.surface
    @JvmField val hubInput = Palette.controlSurface
    @JvmField val hubSwitchThumb = Palette.onAccent
    /**
     * Reply uses the danger pair, and Rewrite uses the flows pair.
     */
    @JvmField val hubReply = Palette.danger
    @JvmField val hubReplySoft = Palette.dangerSurface
    @JvmField val hubRewrite = Palette.flowsTint
    @JvmField val hubRewriteSoft = Palette.flowsContainer
}
