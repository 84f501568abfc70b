package unnamed;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The end-icon side of a text field that an EndIconDelegate serves (material's EndCompoundLayout).
 */
public abstract class EndIconHost {
	public TextInputLayout textFieldLayout;
	public CheckableImageButton endIconView;

	public abstract Context getContext();

	public abstract void updateEndIcon(boolean checked);
}
