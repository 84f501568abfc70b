package unnamed

/** The settings colours under the names the media screen uses. */
object ThemeColors {
    @JvmField val background = Palette.background
    @JvmField val text = Palette.textPrimary
    @JvmField val accent = Palette.accent
}
