package unnamed;

/**
 * A spinner's dropdown popup (appcompat's AppCompatSpinner.DropdownPopup).
 */
public abstract class DropdownDialog implements FindingDialog {
	public abstract void show(int textDirection, int textAlignment);
}
