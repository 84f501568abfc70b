/*
 * Immutable value type holding twelve named int values, such as background, text and accent.
 * Equality, hashing and text are built from all twelve in declaration order, so palettes with
 * equal values are interchangeable.
 */
package unnamed;

public final class ImePalette {
    public final int background;
    public final int surface;
    public final int text;
    public final int muted;
    public final int pressed;
    public final int line;
    public final int accent;
    public final int onAccent;
    public final int accentPressed;
    public final int accentSoft;
    public final int accentSoftPressed;
    public final int warning;

    /**
     * All twelve parameters are plain ints, so a swapped argument still compiles; pass them in the
     * order of the field list.
     */
    public ImePalette(int background, int surface, int text, int muted, int pressed, int line, int accent, int onAccent, int accentPressed, int accentSoft, int accentSoftPressed, int warning) {
        this.background = background;
        this.surface = surface;
        this.text = text;
        this.muted = muted;
        this.pressed = pressed;
        this.line = line;
        this.accent = accent;
        this.onAccent = onAccent;
        this.accentPressed = accentPressed;
        this.accentSoft = accentSoft;
        this.accentSoftPressed = accentSoftPressed;
        this.warning = warning;
    }

    @Override
    public final boolean equals(Object object) {
        // A reference match short-circuits; otherwise every field must be equal, and any
        // non-ImePalette, including null, is unequal.
        if (this == object) {
            return true;
        }
        if (!(object instanceof ImePalette)) {
            return false;
        }
        ImePalette imePalette = (ImePalette) object;
        return this.background == imePalette.background && this.surface == imePalette.surface && this.text == imePalette.text && this.muted == imePalette.muted && this.pressed == imePalette.pressed && this.line == imePalette.line && this.accent == imePalette.accent && this.onAccent == imePalette.onAccent && this.accentPressed == imePalette.accentPressed && this.accentSoft == imePalette.accentSoft && this.accentSoftPressed == imePalette.accentSoftPressed && this.warning == imePalette.warning;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with the multiplier 31, starting from background. Integer.hashCode
        // returns the value itself, so two palettes that differ only by 1 in warning have hashes
        // that differ by exactly 1. Overflow simply wraps.
        return (((((((((((((((((((((Integer.hashCode(this.background) * 31) + Integer.hashCode(this.surface)) * 31) + Integer.hashCode(this.text)) * 31) + Integer.hashCode(this.muted)) * 31) + Integer.hashCode(this.pressed)) * 31) + Integer.hashCode(this.line)) * 31) + Integer.hashCode(this.accent)) * 31) + Integer.hashCode(this.onAccent)) * 31) + Integer.hashCode(this.accentPressed)) * 31) + Integer.hashCode(this.accentSoft)) * 31) + Integer.hashCode(this.accentSoftPressed)) * 31) + Integer.hashCode(this.warning);
    }

    @Override
    public final String toString() {
        // Prints every field as a decimal int, so a value with the top bit set appears negative.
        return "ImePalette(background=" + this.background + ", surface=" + this.surface + ", text=" + this.text + ", muted=" + this.muted + ", pressed=" + this.pressed + ", line=" + this.line + ", accent=" + this.accent + ", onAccent=" + this.onAccent + ", accentPressed=" + this.accentPressed + ", accentSoft=" + this.accentSoft + ", accentSoftPressed=" + this.accentSoftPressed + ", warning=" + this.warning + ')';
    }
}
