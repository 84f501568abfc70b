/*
 * Stand-in for the keyboard engine's confirmation dialog kinds, which no registry serves.
 */
package unnamed;

public enum DialogType {
	DIALOG_TYPE_DELETE_MODEL
}
