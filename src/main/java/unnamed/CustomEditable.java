package unnamed;

import android.text.SpannableStringBuilder;

/** The editable the factory creates; type is the watcher class it was made for. */
public final class CustomEditable extends SpannableStringBuilder {

	public final Class type;


	public CustomEditable(Class type, CharSequence source) {
		super(source);
		this.type = type;
	}
}
