package unnamed;

import android.content.DialogInterface;

import com.tortera.kboard.settings.OpenRouterModelPicker;

/**
 * Dialog dismiss listener; kind 2 is the model picker's.
 */
public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
	public final int kind;
	public final Computation target;

	public DialogDismissHandler(int kind, Computation target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		OpenRouterModelPicker.notifyDismissed(target, dialog);
	}
}
