package unnamed;

import java.util.WeakHashMap;

/**
 * The view property animator map of androidx ViewCompat; reading it only loads the class.
 */
public final class ViewCompat {
	public static WeakHashMap viewMap;
}
