package unnamed;

import android.content.Context;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * material's MaterialAutoCompleteTextView as its list popup's click handler sees it.
 */
public abstract class SpinnerPopup extends MaterialAutoCompleteTextView {
	public PopupWindowHolder popup;

	public SpinnerPopup(Context context) {
		super(context);
	}

	/** Shows the chosen item as the field's text without filtering again. */
	public static void setSelectedValue(SpinnerPopup view, Object value) {
		view.setText(view.convertSelectionToString(value), false);
	}
}
