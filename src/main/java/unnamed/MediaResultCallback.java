package unnamed;

import android.graphics.Bitmap;

import com.tortera.kboard.media.MediaActivity;

/**
 * The media screen's success callbacks, by kind: 0 a canvas edit, 1 an image loaded into the
 * editor, 2 an export made (item and bitmap), 3 an updated item, 4 a file saved.
 */
public final class MediaResultCallback implements ResultCallback {
	public final MediaActivity activity;
	public final int kind;

	public MediaResultCallback(MediaActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object value) {
		switch (kind) {
			case 0:
				// A canvas edit comes from a touch, not from a task, so it renders itself.
				activity.getUndoStack().push(activity.editState);
				activity.getRedoStack().clear();
				activity.editState = (EditState) value;
				activity.render();
				break;
			case 1:
				activity.setCanvasBitmap((Bitmap) value);
				activity.editState = new EditState(null, java.util.Collections.emptyList());
				activity.getUndoStack().clear();
				activity.getRedoStack().clear();
				break;
			case 2: {
				Pair pair = (Pair) value;
				activity.setExportItem((MediaItem) pair.first);
				activity.setExportBitmap((Bitmap) pair.second);
				break;
			}
			case 3:
				activity.setExportItem((MediaItem) value);
				break;
			default:
				break;
		}
		return kotlin.Unit.INSTANCE;
	}
}
