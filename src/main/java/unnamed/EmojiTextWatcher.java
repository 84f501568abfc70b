package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * Watches an edit text for emoji processing while enabled.
 */
public final class EmojiTextWatcher implements TextWatcher {

	public final EditText editText;
	public boolean enabled = true;
	public EmojiCompat.InitCallback initCallback;


	public EmojiTextWatcher(EditText editText) {
		this.editText = editText;
	}


	/**
	 * Reprocesses the text once emoji data is loaded; without loaded data there is nothing to do.
	 */
	public static void process(EditText editText, int loadState) {
		if (loadState == androidx.emoji2.text.EmojiCompat.LOAD_STATE_SUCCEEDED && editText.isAttachedToWindow()) {
			editText.invalidate();
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}


	@Override
	public void afterTextChanged(Editable s) {
	}
}
