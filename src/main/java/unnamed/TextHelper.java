package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;
import androidx.emoji2.text.EmojiCompat;

public final class TextHelper {

	/**
	 * Once emoji loading has succeeded, processes the attached field's text and keeps its selection.
	 */
	public static void applyMode(EditText editText, int loadState) {
		if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED || editText == null || !editText.isAttachedToWindow()) {
			return;
		}
		Editable text = editText.getEditableText();
		int start = Selection.getSelectionStart(text);
		int end = Selection.getSelectionEnd(text);
		EmojiCompat.get().process(text);
		if (start >= 0 && end >= 0) {
			Selection.setSelection(text, start, end);
		} else if (start >= 0) {
			Selection.setSelection(text, start);
		} else if (end >= 0) {
			Selection.setSelection(text, end);
		}
	}
}
