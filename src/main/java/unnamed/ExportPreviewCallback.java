/*
 * Result callback that receives a decoded bitmap and sets the item and the bitmap as the
 * activity's export item and export bitmap; kind is stored but not read.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tortera.kboard.media.MediaActivity;

/** Shows a decoded export of the item in the export preview. */
public final class ExportPreviewCallback implements ResultCallback {
	public final MediaActivity activity;
	public final MediaItem item;
	public final int kind;

	public ExportPreviewCallback(MediaActivity activity, MediaItem item, int kind) {
		this.activity = activity;
		this.item = item;
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object value) {
		activity.setExportItem(item);
		// The value is cast, so a result that is not a Bitmap throws ClassCastException.
		activity.setExportBitmap((Bitmap) value);
		return kotlin.Unit.INSTANCE;
	}
}
