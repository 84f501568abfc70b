/*
 * Stand-in for the keyboard engine's manager (KMManager), which no registry serves: where
 * dictionaries live, which one serves a language, and the keyboard in use (the stand-in's one
 * built-in keyboard, English).
 */
package unnamed;

import android.content.Context;

import com.keyman.engine.KeyboardPickerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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


	/**
	 * The words of an installed dictionary, most frequent first. The stand-in's dictionaries are
	 * plain word lists, one word a line, shipped as the assets models/&lt;packageId&gt;/&lt;lmId&gt;.txt.
	 */
	public static List<String> readWords(HashMap<String, String> model) throws IOException {
		ArrayList<String> words = new ArrayList<>();
		String path = "models/" + model.get("packageId") + "/" + model.get("lmId") + ".txt";
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (!line.isEmpty()) {
					words.add(line);
				}
			}
		}
		return words;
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
