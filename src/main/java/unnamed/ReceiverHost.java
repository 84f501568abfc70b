package unnamed;

import android.content.Context;

/**
 * Owner of a ReceiverRegistrar's receiver: the context it registers with.
 */
public class ReceiverHost {
	public Context context;
}
