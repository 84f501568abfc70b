/*
 * Acts on a media dialog's confirmation. Kind 0 starts a background stamping task for the item.
 * Any other kind deletes the item's files under the repository lock and then clears and re-renders
 * the shown export.
 */
package unnamed;

import android.content.DialogInterface;

import com.tortera.kboard.R;
import com.tortera.kboard.media.MediaActivity;

import java.io.File;

/** The confirmed choice of a media dialog: 0 stamps the item, 1 deletes it. */
public final class MediaDialogAction implements DialogInterface.OnClickListener {
	public final MediaActivity activity;
	public final MediaItem item;
	public final int kind;

	public MediaDialogAction(MediaActivity activity, MediaItem item, int kind) {
		this.activity = activity;
		this.item = item;
		this.kind = kind;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (kind == 0) {
			// MediaResultCallback kind 3 stores the stamped item as the current export item.
			activity.runInBackground(R.string.media_stamping, R.string.media_stamp_error, new MediaTask(activity, item, 9), new MediaResultCallback(activity, 3));
			return;
		}
		MediaRepository repository = activity.getRepository();
		synchronized (MediaRepository.LOCK) {
			File image = repository.exportFile(item.id);
			repository.exportOtsFile(item.id).delete();
			image.delete();
			// File.delete fails on a non-empty directory, so the image's folder is removed only if
			// nothing else remains in it.
			image.getParentFile().delete();
			repository.recordFile(item.id).delete();
		}
		activity.setExportItem(null);
		activity.setExportBitmap(null);
		activity.render();
	}
}
