package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class MediaImageUtils {
	/** Image types the import accepts, as BitmapFactory reports them. */
	public static final Set<String> MIME_TYPES = new HashSet<>(Arrays.asList("image/jpeg", "image/png", "image/webp", "image/heif", "image/heic"));

	private MediaImageUtils() {
	}

	/** The bitmap turned upright for an EXIF orientation (1-8); 1 and unknown values return it as is. */
	public static Bitmap applyOrientation(Bitmap bitmap, int orientation) {
		Matrix matrix = new Matrix();
		switch (orientation) {
			case 2: matrix.setScale(-1, 1); break;
			case 3: matrix.setRotate(180); break;
			case 4: matrix.setScale(1, -1); break;
			case 5: matrix.setRotate(90); matrix.postScale(-1, 1); break;
			case 6: matrix.setRotate(90); break;
			case 7: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
			case 8: matrix.setRotate(-90); break;
			default: return bitmap;
		}
		Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (turned != bitmap) {
			bitmap.recycle();
		}
		return turned;
	}
}
