/*
 * Stand-in for the keyboard engine's web keyboard state (its KMKeyboard), which no registry serves:
 * the keyboard type, the cursor and anchor it composes at, and what JsConsoleClient and KeySendTask call.
 */
package unnamed;

import android.util.Log;

public class InputState {
	public KeyboardType type = KeyboardType.KEYBOARD_TYPE_SYSTEM;
	public int cursor;
	public int anchor;
	public boolean resetPending;

	public void reportError(int line, String script, String message) {
		Log.e("KMW", script + ":" + line + " " + message);
	}

	public void refreshComposition(int cursor, int anchor, String text, boolean notify) {
		this.cursor = cursor;
		this.anchor = anchor;
	}

	public void reset() {
		resetPending = true;
	}
}
