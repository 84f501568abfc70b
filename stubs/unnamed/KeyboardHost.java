/*
 * Stand-in for the keyboard engine's cloud download callback (ICloudDownloadCallback), which no
 * registry serves: prepared with a context, it turns a finished download set into a result and
 * then applies that result.
 */
package unnamed;

import android.content.Context;

public interface KeyboardHost {
	void initializeContext(Context context);

	Object extractResult(Context context, DownloadSet downloadSet);

	void applyResult(Context context, Object result);
}
