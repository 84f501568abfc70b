/*
 * Stand-in for the keyboard engine's keyboard type (KMManager.KeyboardType), which no registry
 * serves: whether a keyboard serves the app's own fields or the system input method.
 */
package unnamed;

public enum KeyboardType {
	KEYBOARD_TYPE_INAPP,
	KEYBOARD_TYPE_SYSTEM
}
