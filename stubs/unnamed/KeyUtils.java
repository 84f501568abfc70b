/*
 * Stand-in for the keyboard engine's manager (KMManager), which no registry serves: where
 * dictionaries live, which one serves a language, and the keyboard in use (the stand-in's one
 * built-in keyboard, English).
 */
package unnamed;

import android.content.Context;

import com.keyman.engine.KeyboardPickerActivity;

import java.io.File;
import java.util.HashMap;

public final class KeyUtils {

	/** Set by the engine's screens (HostContext) when they open. */
	public static Context context;

	private static final KeyboardInfo CURRENT = new KeyboardInfo("en", "English");

	/** The dictionary registered for the current keyboard's language, or null. */
	public static HashMap<String, String> activeModel;

	private KeyUtils() {
	}


	public static String getModelsDirectory() {
		return context.getDir("models", Context.MODE_PRIVATE).getPath() + File.separator;
	}


	/** The first installed dictionary of the language, or null. */
	public static HashMap<String, String> findModelInfo(String languageId) {
		for (int i = 0; ; i++) {
			HashMap<String, String> model = KeyboardPickerActivity.getLexicalModelInfo(context, i);
			if (model == null || languageId.equalsIgnoreCase(model.get("langId"))) {
				return model;
			}
		}
	}


	/** The keyboard loaded for the type: the stand-in's one keyboard. */
	public static KeyboardInfo resolveLayout(KeyboardType type) {
		return CURRENT;
	}


	public static KeyboardInfo getSelectedModelInfo() {
		return CURRENT;
	}


	/** Registers the language's installed dictionary with the keyboard (KMManager.registerAssociatedLexicalModel). */
	public static void clearLanguageSelection(String languageId) {
		activeModel = findModelInfo(languageId);
	}

}
