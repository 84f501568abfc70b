package unnamed;

import android.graphics.RectF;

/** One key of the web keyboard: its label and its bounds in view pixels. */
public final class KeyMatch {
	public final Character key;
	public final RectF bounds;

	public KeyMatch(Character key, RectF bounds) {
		this.key = key;
		this.bounds = bounds;
	}
}
