/*
 * Turns one media-screen command, fixed by an integer kind at construction, into a Function0 that
 * the screen can run later. Kind 0 returns a new repository, and every other kind changes the
 * activity and returns Unit.
 */
package unnamed;

import androidx.activity.result.PickVisualMediaRequestKt;
import androidx.activity.result.contract.ActivityResultContracts;

import com.tortera.kboard.media.MediaActivity;

import kotlin.jvm.functions.Function0;

/**
 * Media screen actions by kind: 0 makes the repository, 1-3 choose crop, mark or redact, 4 undo,
 * 5 redo, 6 opens the image picker.
 */
public final class ActivityAction implements Function0 {
	public final MediaActivity activity;
	public final int kind;

	public ActivityAction(MediaActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				return new MediaRepository(activity);
			case 1:
			case 2:
			case 3:
				// Kinds 1, 2 and 3 map in order to crop, mark and redact, and the tool is set
				// before render so the redraw shows it.
				activity.setTool(kind == 1 ? Tool.CROP : kind == 2 ? Tool.MARK : Tool.REDACT);
				activity.render();
				break;
			case 4:
			case 5: {
				// Undo (4) moves a state from the undo stack to the redo stack, and redo (5) does
				// the reverse. The current state is pushed before the pop so the opposite command
				// can bring it back. An empty source stack changes nothing.
				java.util.ArrayDeque<EditState> from = kind == 4 ? activity.getUndoStack() : activity.getRedoStack();
				java.util.ArrayDeque<EditState> to = kind == 4 ? activity.getRedoStack() : activity.getUndoStack();
				if (!from.isEmpty()) {
					to.push(activity.editState);
					activity.editState = from.pop();
					activity.render();
				}
				break;
			}
			// Every kind outside 0 to 5 lands here, not only 6.
			default:
				activity.getPickLauncher().launch(PickVisualMediaRequestKt.PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE));
				break;
		}
		return kotlin.Unit.INSTANCE;
	}
}
