package unnamed;

import android.widget.EditText;

/**
 * Emoji support of an edit text: owner is the type 8 KboardHelper that watches the text. It
 * writes no ints.
 */
public final class EmojiEditTextHelper extends IntWriter {

	public EmojiEditTextHelper(EditText editText) {
		super(8, new KboardHelper(editText, 8));
	}


	@Override
	public void writeInt(int value) {
		throw new UnsupportedOperationException();
	}


	@Override
	public void writeShort(int value) {
		throw new UnsupportedOperationException();
	}
}
