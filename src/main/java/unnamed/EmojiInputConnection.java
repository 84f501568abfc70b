/*
 * Wraps an edit text's input connection without overriding any call, so every call goes to the
 * given connection. It keeps the edit text; the EditorInfo argument is not used.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * Wraps an edit text's input connection for emoji-aware deletes.
 */
public final class EmojiInputConnection extends InputConnectionWrapper {

	public final EditText editText;


	public EmojiInputConnection(EditorInfo info, InputConnection connection, EditText editText) {
		super(connection, false);
		this.editText = editText;
	}
}
