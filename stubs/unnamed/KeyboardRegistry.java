/*
 * Stand-in for the keyboard engine's list of installed keyboards, which no registry serves.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyboardRegistry {
	public static final ArrayList layouts = new ArrayList();
}
