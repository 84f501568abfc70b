package unnamed;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.SurroundingText;

public final class SurroundingTextReader {

	private SurroundingTextReader() {
	}


	/** The text around the cursor with one character after it, or null when the editor fails. */
	public static SurroundingText readSurroundingText(InputConnection connection, int before) {
		try {
			return connection.getSurroundingText(before, 1, 0);
		} catch (Throwable ignored) {
			return null;
		}
	}
}
