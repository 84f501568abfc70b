package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.tortera.kboard.ime.DictationPermissionActivity;

/** The microphone request has an answer: whatever it is, the activity's work is done. */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
	public final DictationPermissionActivity activity;

	public PermissionResultCallback(DictationPermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActivityResult(Boolean granted) {
		activity.requestingMicrophone = false;
		activity.finish();
	}
}
