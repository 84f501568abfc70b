/*
 * Stand-in for the keyboard engine's two keyboard views (KMManager's in-app and system keyboards),
 * which no registry serves: only what KeyboardSessionCache calls.
 */
package unnamed;

public final class KeyboardViews {
	public static KeyboardView inAppView;
	public static KeyboardView systemView;

	public static boolean isActive(KeyboardType type) {
		return (type == KeyboardType.KEYBOARD_TYPE_INAPP ? inAppView : systemView) != null;
	}

	/** A loaded keyboard view. */
	public static class KeyboardView {

		public void clearCache(boolean includeDiskFiles) {}

		public void refresh() {}
	}
}
