/*
 * Declares one callback that receives a Context.
 */
package unnamed;

import android.content.Context;

public interface AttachListener {

	void onAttached(Context context);
}
