package unnamed

/** The settings colours under the names the personal typing screen and the model picker use. */
object Colors {
    @JvmField val background = Palette.background
    @JvmField val surface = Palette.surface
    @JvmField val text = Palette.textPrimary
    @JvmField val textMuted = Palette.textSecondary
    @JvmField val accent = Palette.accent
    @JvmField val fieldBackground = Palette.controlSurface
    @JvmField val divider = Palette.divider

    /** Whether the colours are the night ones; the palette has only day colours. */
    @JvmField val dark = false
}
