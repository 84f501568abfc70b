/*
 * Stand-in for the keyboard engine's cloud data helpers, which no registry serves. The stand-in
 * catalog has nothing to fetch: no entry resolves and no keyboard package has an update.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONObject;

public final class CloudDataUtils {

	private CloudDataUtils() {
	}


	/** The catalog answer for the entry; null, as the stand-in fetches nothing. */
	public static KeyboardDefinition resolveDefinition(Context context, ModelMeta entry) {
		return null;
	}


	/** Adds update bundles for the keyboard packages in the answer; the stand-in has none. */
	public static void collectModels(Context context, JSONObject packageJson, ArrayList<Bundle> bundles) {
	}


	/**
	 * Compares dotted numeric versions: 1 when first is newer, -1 when older, 0 when equal, -2 when
	 * either is missing or not a version.
	 */
	public static int compareVersions(String first, String second) {
		if (first == null || second == null || !first.matches("\\d+(\\.\\d+)*") || !second.matches("\\d+(\\.\\d+)*")) {
			return -2;
		}
		String[] a = first.split("\\.");
		String[] b = second.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = i < a.length ? Long.parseLong(a[i]) : 0;
			long y = i < b.length ? Long.parseLong(b[i]) : 0;
			if (x != y) {
				return x > y ? 1 : -1;
			}
		}
		return 0;
	}
}
