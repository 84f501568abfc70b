/*
 * Stand-in for the keyboard engine's keyboard event listener (KMManager.OnKeyboardEventListener),
 * which no registry serves.
 */
package unnamed;

public interface KeyboardListener {

	void onKeyboardLoaded(KeyboardType type);

	void onKeyboardChanged(String keyboard);

	void onKeyboardShown();

	void onKeyboardDismissed();
}
