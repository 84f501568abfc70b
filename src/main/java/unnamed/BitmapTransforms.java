package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class BitmapTransforms {
	private BitmapTransforms() {
	}

	/** Paints a mark's or redaction's colour; marks are translucent, redactions opaque black. */
	public static Paint overlayPaint(Tool tool) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(tool == Tool.REDACT ? Color.BLACK : Color.argb(110, 255, 214, 0));
		return paint;
	}

	/**
	 * A new bitmap with the state's overlays drawn and cut to its crop area. It never returns the
	 * source, so the caller may recycle the result.
	 */
	public static Bitmap crop(Bitmap source, EditState state) {
		Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(copy);
		for (ImageOverlay overlay : state.getOverlays()) {
			PixelArea a = overlay.area;
			canvas.drawRect(a.left, a.top, a.right, a.bottom, overlayPaint(overlay.tool));
		}
		PixelArea crop = state.getCrop();
		if (crop == null) {
			return copy;
		}
		int left = Math.max(0, Math.min(crop.left, copy.getWidth() - 1));
		int top = Math.max(0, Math.min(crop.top, copy.getHeight() - 1));
		int right = Math.max(left + 1, Math.min(crop.right, copy.getWidth()));
		int bottom = Math.max(top + 1, Math.min(crop.bottom, copy.getHeight()));
		Bitmap cropped = Bitmap.createBitmap(copy, left, top, right - left, bottom - top);
		if (cropped != copy) {
			copy.recycle();
		}
		return cropped;
	}
}
