/*
 * Reads and writes keyboard options in a private SharedPreferences file. Height and width are
 * stored as the string key of an enum entry and read back by scanning that enum's entries. The
 * three boolean flags are only written here. Every write uses apply(), which saves in the
 * background.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

public final class KeyboardSettings {

	public final SharedPreferences preferences;


	public KeyboardSettings(ContextWrapper context) {
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
		preferences = context.getSharedPreferences("kboard_keyboard", 0);
	}


	/**
	 * Returns the first KeyboardHeight whose key equals the stored string; when nothing is stored
	 * the string is null, equals fails for every entry, and STANDARD is returned.
	 */
	public final KeyboardHeight loadHeight() {
		String stored = preferences.getString("height", null);
		EnumIndexedList enumerated = KeyboardHeight.ENTRIES;
		MultiIterator iterator = new MultiIterator(0, enumerated);
		KeyboardHeight height;
		while (iterator.hasNext()) {
			height = (KeyboardHeight) iterator.next();
			if (height.key.equals(stored)) {
				return height;
			}
		}
		// An unknown or removed key, such as one left by an older set of entries, also ends up
		// here rather than throwing.
		return KeyboardHeight.STANDARD;
	}


	public final void saveHeight(KeyboardHeight height) {
		preferences.edit()
				.putString("height", height.key)
				.apply();
	}


	public final void setGlideTypingEnabled(boolean enabled) {
		preferences.edit().putBoolean("glide_typing", enabled).apply();
	}


	public final void setAutocorrectEnabled(boolean enabled) {
		preferences.edit().putBoolean("autocorrect", enabled).apply();
	}


	public final void setSpellingSuggestionsEnabled(boolean enabled) {
		preferences.edit().putBoolean("spelling_suggestions", enabled).apply();
	}


	public final void saveWidth(KeyboardWidth width) {
		preferences.edit()
				.putString("width", width.key)
				.apply();
	}


	/**
	 * Works like loadHeight: a missing or unmatched "width" string gives FULL.
	 */
	public final KeyboardWidth loadWidth() {
		String stored = preferences.getString("width", null);
		EnumIndexedList enumerated = KeyboardWidth.ENTRIES;
		MultiIterator iterator = new MultiIterator(0, enumerated);
		KeyboardWidth width;
		while (iterator.hasNext()) {
			width = (KeyboardWidth) iterator.next();
			if (width.key.equals(stored)) {
				return width;
			}
		}
		return KeyboardWidth.FULL;
	}

}
