package unnamed;

import android.content.DialogInterface;

import com.tortera.kboard.settings.OpenRouterModelPicker;

/**
 * Dialog button listener; kind 2 is the model picker's cancel button.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final Computation target;

	public ButtonClickListener(int kind, Computation target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OpenRouterModelPicker.notifyButtonClicked(target, dialog, which);
	}
}
