package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.tortera.kboard.media.MediaActivity;

/** Sends every back press to the media screen's own back handling. */
public final class HandleBackCallback extends OnBackPressedCallback {
	public final MediaActivity activity;

	public HandleBackCallback(MediaActivity activity) {
		super(true);
		this.activity = activity;
	}

	@Override
	public final void handleOnBackPressed() {
		activity.navigateBack();
	}
}
