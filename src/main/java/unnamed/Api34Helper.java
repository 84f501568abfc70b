package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.RequiresApi;

@RequiresApi(34)
public final class Api34Helper {
	private Api34Helper() {
	}

	/** The shared stream of a SEND intent, read with the typed extra getter. */
	public static Uri getStreamUri(Intent intent) {
		return intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
	}
}
