/*
 * Stand-in for the keyboard engine's log (KMLog), which no registry serves: only what the app
 * calls.
 */
package unnamed;

import android.util.Log;

public final class AppLog {

	public static void error(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
	}
}
