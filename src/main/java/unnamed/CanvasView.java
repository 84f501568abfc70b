/*
 * Draws a bitmap fitted inside the padding, with its overlays and a dimmed border around the crop,
 * and lets each drag add one rectangle. layoutImage sets the screen rectangle that both drawing
 * and touch mapping use. On release, toBitmapArea turns the drag into bitmap pixels, and withArea
 * builds a new EditState, leaving the given state untouched. The callback receives that new state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.tortera.kboard.media.MediaActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the image fit-centred inside the padding with its marks and crop area. A drag draws a
 * rectangle in bitmap pixels with the current tool; on release the new state goes to the callback.
 */
@SuppressLint("ViewConstructor")
public final class CanvasView extends View {
	private final Bitmap bitmap;
	private final EditState state;
	private final Tool tool;
	private final ResultCallback callback;
	/**
	 * Recomputed at each draw and at each touch down, so it follows size and padding changes.
	 */
	private final RectF imageRect = new RectF();
	private final Paint dim = new Paint();
	private float startX, startY, endX, endY;
	private boolean dragging;

	public CanvasView(MediaActivity activity, Bitmap bitmap, EditState state, Tool tool, ResultCallback callback) {
		super(activity);
		this.bitmap = bitmap;
		this.state = state;
		this.tool = tool;
		this.callback = callback;
		dim.setColor(Color.argb(150, 0, 0, 0));
	}

	private void layoutImage() {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// The smaller ratio fits the whole bitmap. For example, a 1000x500 area and a 2000x500
		// bitmap give min(0.5, 1.0) = 0.5, so the image is drawn at 1000x250 and centred 125 below
		// the top padding.
		float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
		float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
		float left = getPaddingLeft() + (width - w) / 2, top = getPaddingTop() + (height - h) / 2;
		imageRect.set(left, top, left + w, top + h);
	}

	private float scale() {
		return imageRect.width() / bitmap.getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		layoutImage();
		// A zero-size view, or padding at least as large as the view, leaves an empty rectangle,
		// and nothing is drawn.
		if (imageRect.width() <= 0 || imageRect.height() <= 0) {
			return;
		}
		canvas.drawBitmap(bitmap, null, imageRect, null);
		float s = scale();
		for (ImageOverlay overlay : state.getOverlays()) {
			PixelArea a = overlay.area;
			canvas.drawRect(imageRect.left + a.left * s, imageRect.top + a.top * s, imageRect.left + a.right * s, imageRect.top + a.bottom * s, BitmapTransforms.overlayPaint(overlay.tool));
		}
		PixelArea crop = state.getCrop();
		if (crop != null) {
			// The crop is shown by dimming four bands around it: full-width bands above and below,
			// and side bands between t and b, so the kept area stays clear.
			float l = imageRect.left + crop.left * s, t = imageRect.top + crop.top * s;
			float r = imageRect.left + crop.right * s, b = imageRect.top + crop.bottom * s;
			canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, dim);
			canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, dim);
			canvas.drawRect(imageRect.left, t, l, b, dim);
			canvas.drawRect(r, t, imageRect.right, b, dim);
		}
		if (dragging) {
			// A crop drag previews with the dim paint, and marks and redactions preview with their
			// own colours.
			Paint paint = tool == Tool.CROP ? dim : BitmapTransforms.overlayPaint(tool);
			canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY), paint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				layoutImage();
				// Start and end begin equal, so the preview starts empty until the finger moves.
				startX = endX = event.getX();
				startY = endY = event.getY();
				dragging = true;
				break;
			case MotionEvent.ACTION_MOVE:
				endX = event.getX();
				endY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				endX = event.getX();
				endY = event.getY();
				dragging = false;
				// A tap without a real drag yields null, so no state is sent.
				PixelArea area = toBitmapArea();
				if (area != null) {
					callback.invoke(withArea(area));
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
			// Other actions return without redrawing.
			default:
				return true;
		}
		invalidate();
		return true;
	}

	/** The dragged rectangle in bitmap pixels, clamped to the image; null when it is empty. */
	private PixelArea toBitmapArea() {
		float s = scale();
		if (s <= 0) {
			return null;
		}
		// Using min and max makes the drag direction irrelevant. For example, with imageRect.left
		// 100 and s 0.5, x = 300 maps to (300 − 100) / 0.5 = 400 pixels.
		int left = clamp((Math.min(startX, endX) - imageRect.left) / s, bitmap.getWidth());
		int top = clamp((Math.min(startY, endY) - imageRect.top) / s, bitmap.getHeight());
		int right = clamp((Math.max(startX, endX) - imageRect.left) / s, bitmap.getWidth());
		int bottom = clamp((Math.max(startY, endY) - imageRect.top) / s, bitmap.getHeight());
		// A rectangle that rounds to zero width or height is dropped.
		return right > left && bottom > top ? new PixelArea(left, top, right, bottom) : null;
	}

	private static int clamp(float value, int max) {
		// Rounds, then limits the result to 0..max, so points outside the image land on its edge.
		return Math.max(0, Math.min(max, Math.round(value)));
	}

	private EditState withArea(PixelArea area) {
		if (tool == Tool.CROP) {
			// A new crop replaces any earlier one and keeps the overlays.
			return new EditState(area, state.getOverlays());
		}
		// The overlay is added to a copy, so the current state's list stays as it is.
		List<ImageOverlay> overlays = new ArrayList<>(state.getOverlays());
		overlays.add(new ImageOverlay(tool, area));
		return new EditState(state.getCrop(), overlays);
	}
}
