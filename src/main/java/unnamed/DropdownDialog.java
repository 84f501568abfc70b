package unnamed;

import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A spinner's dropdown popup (appcompat's AppCompatSpinner.DropdownPopup).
 */
public abstract class DropdownDialog implements FindingDialog {
	/** The spinner the popup belongs to, and the adapter it shows. */
	public AdapterView listView;
	public ListAdapter adapter;

	public abstract void show(int textDirection, int textAlignment);
}
