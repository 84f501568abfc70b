/*
 * Stand-in for the keyboard engine's manager side that sends keys (KMManager), which no registry
 * serves: the keyboard state and the connection a key goes to.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

public final class KeyboardOwner {
	public final InputState inputState = new InputState();
	public InputConnection connection;

	/** Sends the Android key code down and up with the meta state flags. */
	public static void sendKey(KeyboardOwner owner, int code, int flags) {
		InputConnection connection = owner.connection;
		if (connection != null) {
			connection.sendKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, flags));
			connection.sendKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, flags));
		}
	}
}
