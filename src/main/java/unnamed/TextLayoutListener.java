package unnamed;

/**
 * The text appearance a TextMeasurer lays text out with (material's TextAppearance).
 */
public class TextLayoutListener {
}
