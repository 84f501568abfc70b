/*
 * Dialog click listener that carries a confirm flag, an activity and a key, and forwards each
 * click, with the dialog and the button index, to PersonalTypingActivity.onDeleteClicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.tortera.kboard.settings.PersonalTypingActivity;

public final class PersonalTypingClickListener implements DialogInterface.OnClickListener {
    public final String key;
    public final PersonalTypingActivity activity;
    public final boolean confirm;

	/**
	 * The constructor takes the flag first and the key last.
	 */
	public PersonalTypingClickListener(boolean confirm, final PersonalTypingActivity activity, final String str) {
        this.confirm = confirm;
        this.activity = activity;
        this.key = str;
    }

    @Override
	public final void onClick(final DialogInterface dialog, final int which) {
        PersonalTypingActivity.onDeleteClicked(this.confirm, this.activity, this.key, dialog, which);
    }
}
