/*
 * Stand-in for the keyboard engine's keyboard download listener, which no registry serves: only
 * the member KeyboardSessionCache implements.
 */
package unnamed;

import java.util.ArrayList;

public interface BundleListener {

	void handleBundles(ArrayList bundles);
}
