/*
 * Stand-in for the keyboard engine's language list as the keyboard list adapter binds to it, which
 * no registry serves.
 */
package unnamed;

import android.content.Context;

public class BindingHost extends ItemRegistry {

	public BindingHost(Context context) {
		super(context);
	}

}
