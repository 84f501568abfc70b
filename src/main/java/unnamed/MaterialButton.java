package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Material's MaterialButton with the background setter its MaterialButtonHelper uses (package
 * private in material); material's button then counts its own background as overwritten.
 */
public class MaterialButton extends com.google.android.material.button.MaterialButton {
	public MaterialButton(Context context) {
		super(context);
	}

	void setInternalBackground(Drawable background) {
		setBackgroundDrawable(background);
	}
}
