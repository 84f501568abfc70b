package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * AppCompatSpinner with its popup reachable (the library keeps it package-private).
 */
public class CompatSpinner extends AppCompatSpinner {
	public DropdownDialog popup;

	public CompatSpinner(Context context) {
		super(context);
	}

	public DropdownDialog getInternalPopup() {
		return popup;
	}
}
