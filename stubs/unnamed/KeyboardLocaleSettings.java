/*
 * Stand-in for the keyboard engine's entry point to its keyboard and language picker
 * (KMManager.showKeyboardPicker), which no registry serves.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.keyman.engine.KeyboardPickerActivity;

public final class KeyboardLocaleSettings {

	private KeyboardLocaleSettings() {
	}


	/** Opens the engine's keyboard picker for keyboards of the given type. */
	public static void open(Context context, KeyboardType type) {
		Intent intent = new Intent(context, KeyboardPickerActivity.class);
		intent.putExtra(KeyboardPickerActivity.EXTRA_TYPE, type.name());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
