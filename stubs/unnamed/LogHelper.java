/*
 * Stand-in for the keyboard engine's logger (KMLog), which no registry serves: it writes to the
 * Android log only.
 */
package unnamed;

import android.util.Log;

public final class LogHelper {

	private LogHelper() {
	}


	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}


	public static void logException(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}

}
