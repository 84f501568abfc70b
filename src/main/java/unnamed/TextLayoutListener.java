package unnamed;

import android.graphics.Typeface;

/**
 * The text appearance a TextMeasurer lays text out with (material's TextAppearance).
 */
public class TextLayoutListener {
	public Typeface font;
	public boolean fontResolved;
	public int textStyle;
}
