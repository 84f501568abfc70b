package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import com.tortera.kboard.ime.DictationPermissionActivity;
import com.tortera.kboard.settings.OpenRouterModelPicker;

/**
 * A dialog's dismissal, by kind: 0 closes the dictation permission activity unless its request is
 * running; 2 runs the model picker's dismiss action (OpenRouterModelPicker.notifyDismissed).
 */
public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
	public final int kind;
	public final Object target;

	public DialogDismissHandler(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (kind == 0) {
			DictationPermissionActivity activity = (DictationPermissionActivity) target;
			if (!activity.requestingMicrophone) {
				activity.finish();
			}
			return;
		}
		OpenRouterModelPicker.notifyDismissed((Function0) target, dialog);
	}
}
