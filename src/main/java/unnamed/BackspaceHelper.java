package unnamed;

import android.text.Editable;
import android.view.KeyEvent;

import androidx.emoji2.text.EmojiCompat;

public final class BackspaceHelper {

	private BackspaceHelper() {
	}


	/**
	 * Deletes a whole emoji before (or, forward, after) the cursor; false when nothing was handled.
	 */
	public static boolean handleDelete(Editable editable, KeyEvent event, boolean forward) {
		return EmojiCompat.handleOnKeyDown(editable, forward ? KeyEvent.KEYCODE_FORWARD_DEL : KeyEvent.KEYCODE_DEL, event);
	}
}
