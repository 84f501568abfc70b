/*
 * Stand-in for the keyboard engine's confirmation dialog, which no registry serves. Arguments:
 * "ConfirmDialogFragment.dialogType/.title/.message" and "confirmDialogFragment.itemKey"; confirming
 * a DIALOG_TYPE_DELETE_MODEL dialog deletes the installed dictionary with that key.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.keyman.engine.KeyboardPickerActivity;

public class ConfirmDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		Object type = args.getSerializable("ConfirmDialogFragment.dialogType");
		String key = args.getString("confirmDialogFragment.itemKey");
		Context context = getActivity();
		return new AlertDialog.Builder(context)
				.setTitle(args.getString("ConfirmDialogFragment.title"))
				.setMessage(args.getString("ConfirmDialogFragment.message"))
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					if (type == DialogType.DIALOG_TYPE_DELETE_MODEL) {
						KeyboardPickerActivity.j(context, KeyboardPickerActivity.n(context, key), false);
					}
				})
				.create();
	}

}
