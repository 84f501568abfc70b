/*
 * Stand-in for the keyboard engine's keyboard and language picker, which no registry serves. It
 * lists the keyboards this stand-in knows: the engine's built-in default keyboard only. Its statics
 * keep the engine's list of installed dictionaries (lexical models), stored in SharedPreferences;
 * until that list is first changed it holds the default English dictionary that ships with the app
 * (KeyUtils.readWords reads its word list).
 */
package com.keyman.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class KeyboardPickerActivity extends AppCompatActivity {

	public static final String EXTRA_TYPE = "keyboardType";

	/** Keyboards the stand-in knows, as "language: keyboard". */
	public static final String[] KEYBOARDS = {"English: Basic QWERTY"};

	private static final String PREFS = "keyman_lexical_models";

	private static final String MODELS = "models";

	/** The installed list before any change: the default English dictionary. */
	private static final String DEFAULT_MODELS = "[{\"packageId\":\"basic\",\"langId\":\"en\",\"lmId\":\"basic_en\","
			+ "\"lmName\":\"English words\",\"langName\":\"English\",\"version\":\"1\",\"lmVersion\":\"1\"}]";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Keyboards");
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, KEYBOARDS));
		setContentView(list);
	}


	/** A model's key: package, lower-cased language and model id joined by '_'. */
	private static String keyOf(Map<String, String> model) {
		String packageId = model.get("packageId");
		String languageId = model.get("langId");
		return (packageId == null ? "cloud" : packageId) + "_"
				+ (languageId == null ? "" : languageId.toLowerCase()) + "_" + model.get("lmId");
	}


	private static JSONArray load(Context context) {
		String stored = prefs(context).getString(MODELS, DEFAULT_MODELS);
		try {
			return new JSONArray(stored);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}


	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}


	/** The index of the installed model whose key or model id is the given one, else -1. */
	public static int getLexicalModelIndex(Context context, String key) {
		JSONArray models = load(context);
		for (int i = 0; i < models.length(); i++) {
			HashMap<String, String> model = toMap(models.optJSONObject(i));
			if (key != null && (key.equalsIgnoreCase(keyOf(model)) || key.equals(model.get("lmId")))) {
				return i;
			}
		}
		return -1;
	}


	public static HashMap<String, String> getLexicalModelInfo(Context context, int index) {
		JSONArray models = load(context);
		return index < 0 || index >= models.length() ? null : toMap(models.optJSONObject(index));
	}


	/** Installs the model, replacing the one with the same key; true when it was new. */
	public static boolean addLexicalModel(Context context, HashMap<String, String> model) {
		HashMap<String, String> values = new HashMap<>(model);
		// Callers write the version as "lmVersion" or read it as "version": both are kept.
		if (values.get("version") == null) {
			values.put("version", values.get("lmVersion"));
		} else if (values.get("lmVersion") == null) {
			values.put("lmVersion", values.get("version"));
		}
		JSONArray models = load(context);
		int index = getLexicalModelIndex(context, keyOf(values));
		try {
			models.put(index == -1 ? models.length() : index, new JSONObject(values));
		} catch (JSONException e) {
			return false;
		}
		prefs(context).edit().putString(MODELS, models.toString()).apply();
		return index == -1;
	}


	public static boolean h(Context context, String key) {
		return getLexicalModelIndex(context, key) != -1;
	}


	public static boolean g(Context context, HashMap<String, String> model) {
		return addLexicalModel(context, model);
	}


	public static int n(Context context, String key) {
		return getLexicalModelIndex(context, key);
	}


	/** Deletes the installed model at the index; the engine shows no notice either way here. */
	public static void j(Context context, int index, boolean silent) {
		JSONArray models = load(context);
		if (index >= 0 && index < models.length()) {
			models.remove(index);
			prefs(context).edit().putString(MODELS, models.toString()).apply();
		}
	}


	private static HashMap<String, String> toMap(JSONObject json) {
		HashMap<String, String> map = new HashMap<>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String name = keys.next();
			map.put(name, json.isNull(name) ? null : json.optString(name));
		}
		return map;
	}

}
