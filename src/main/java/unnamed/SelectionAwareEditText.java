/*
 * An EditText that calls an optional listener after each selection change and lets a caller feed
 * key events into its key handlers directly.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

public final class SelectionAwareEditText extends EditText {

	public static final int STABLE = 0;
	public InputServiceAction selectionListener;


	public SelectionAwareEditText(Context context) {
		super(context);
	}


	/**
	 * Action 0 (ACTION_DOWN) goes to onKeyDown, 1 (ACTION_UP) to onKeyUp, and any other action,
	 * such as ACTION_MULTIPLE, to onKeyMultiple with its repeat count.
	 */
	public final boolean dispatchKey(KeyEvent event) {
		int action = event.getAction();
		if (action == 0) {
			return this.onKeyDown(event.getKeyCode(), event);
		} else {
			return action != 1 ? this.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event) : this.onKeyUp(event.getKeyCode(), event);
		}
	}


	@Override
	public final void onSelectionChanged(int selStart, int selEnd) {
		// The superclass runs first, so the listener sees the updated selection; a null listener
		// is skipped.
		super.onSelectionChanged(selStart, selEnd);
		InputServiceAction listener = selectionListener;
		if (listener != null) {
			listener.invoke();
		}
	}

}
