package unnamed;

import android.Manifest;
import android.content.DialogInterface;

import com.tortera.kboard.ime.DictationPermissionActivity;

/** The explanation dialog's buttons: 0 Cancel closes the activity, 1 Continue asks Android. */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
	public final DictationPermissionActivity activity;
	public final int kind;

	public PermissionDialogClickListener(DictationPermissionActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (kind == 0) {
			activity.finish();
			return;
		}
		// Set before the dialog's dismissal, so that the dismiss handler keeps the activity open.
		activity.requestingMicrophone = true;
		activity.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
	}
}
