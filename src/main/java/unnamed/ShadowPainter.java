package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Paints and colors for compat shadows (material's ShadowRenderer, whose fields are private).
 */
public final class ShadowPainter {
	public static final int[] cornerColors = new int[4];
	public static final float[] cornerPositions = {0f, 0f, .5f, 1f};

	public Paint shadowPaint;
	public Paint clearPaint;
	public Path scratchPath;
	public int startColor;
	public int middleColor;
	public int endColor;
}
