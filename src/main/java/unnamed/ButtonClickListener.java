/*
 * Adapts a Function0 to a dialog button listener. Every click hands the stored target, the dialog
 * and the pressed button index to OpenRouterModelPicker.notifyButtonClicked, whatever the kind.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import com.tortera.kboard.settings.OpenRouterModelPicker;

/**
 * Dialog button listener; kind 2 is the model picker's cancel button.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final Function0 target;

	public ButtonClickListener(int kind, Function0 target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OpenRouterModelPicker.notifyButtonClicked(target, dialog, which);
	}
}
