package unnamed;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Receives the key rectangles the keyboard reports and turns them into a GestureModel. */
public final class KeyLayoutCallback {
	public final GestureTrailView view;
	public final int generation;
	public final View keyboardView;
	public final int viewWidth;
	public final int viewHeight;

	public KeyLayoutCallback(GestureTrailView view, int generation, View keyboardView, int viewWidth, int viewHeight) {
		this.view = view;
		this.generation = generation;
		this.keyboardView = keyboardView;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
	}


	/** json is {width, keys: [[label, left, top, right, bottom]]} in CSS pixels. */
	public final void invoke(String json) {
		try {
			JSONObject result = new JSONObject(json);
			float scale = viewWidth / (float) result.getDouble("width");
			JSONArray keys = result.getJSONArray("keys");
			ArrayList<KeyMatch> matches = new ArrayList<>();
			for (int i = 0; i < keys.length(); i++) {
				JSONArray key = keys.getJSONArray(i);
				String label = key.getString(0);
				if (label.length() == 1 && Character.isLetter(label.charAt(0))) {
					matches.add(new KeyMatch(Character.toLowerCase(label.charAt(0)), new RectF(
							(float) key.getDouble(1) * scale, (float) key.getDouble(2) * scale,
							(float) key.getDouble(3) * scale, (float) key.getDouble(4) * scale)));
				}
			}
			if (generation == view.generation && !matches.isEmpty()) {
				view.pendingModel = new GestureModel(matches);
			}
		} catch (Throwable ignored) {
			// An unreadable answer leaves the previous model in place.
		}
		view.keyQueryPending = false;
		if (view.keyQueryRequeued) {
			view.keyQueryRequeued = false;
			view.requestKeyLayout();
		}
	}
}
