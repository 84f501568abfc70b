/*
 * Click handler for the image editor's discard confirmation. It clears the canvas bitmap and
 * resets the edit state to no crop and no overlays. It then empties the undo and redo history and
 * redraws.
 */
package unnamed;

import android.content.DialogInterface;

import com.tortera.kboard.media.MediaActivity;

/** Kind 1: the editor's discard is confirmed; the image and its history are dropped. */
public final class DialogClick implements DialogInterface.OnClickListener {
	public final int kind;
	public final MediaActivity activity;

	public DialogClick(int kind, MediaActivity activity) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.setCanvasBitmap(null);
		activity.editState = new EditState(null, java.util.Collections.emptyList());
		activity.getUndoStack().clear();
		activity.getRedoStack().clear();
		// Rendering comes last, so the cleared state is what gets drawn.
		activity.render();
	}
}
