/*
 * Stand-in for the keyboard engine's package processor, which no registry serves. It reads a
 * package's kmp.json only: its target comes from the first non-empty list among "lexicalModels"
 * and "keyboards", and the installable entries are that list's objects as maps of their strings.
 * Nothing is unpacked or installed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackageProcessor {

	public final int kind;
	public final File resourceRoot;


	public PackageProcessor(int kind, File resourceRoot) {
		this.kind = kind;
		this.resourceRoot = resourceRoot;
	}


	public JSONObject loadPackageInfo(File packageFile) throws IOException, JSONException {
		try (ZipFile zip = new ZipFile(packageFile)) {
			ZipEntry entry = zip.getEntry("kmp.json");
			if (entry == null) {
				throw new IOException("No kmp.json in " + packageFile.getName());
			}
			try (InputStream in = zip.getInputStream(entry)) {
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
	}


	public String getPackageTarget(File packageFile) throws IOException, JSONException {
		JSONObject info = loadPackageInfo(packageFile);
		JSONArray models = info.optJSONArray("lexicalModels");
		if (models != null && models.length() > 0) {
			return "lexicalModels";
		}
		JSONArray keyboards = info.optJSONArray("keyboards");
		return keyboards != null && keyboards.length() > 0 ? "keyboards" : "";
	}


	public List getInstallableEntries(File packageFile, JSONObject info, String target, String languageId) {
		List entries = new ArrayList<>();
		JSONArray items = info.optJSONArray(target);
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item == null) {
				continue;
			}
			HashMap values = new HashMap<>();
			for (Iterator keys = item.keys(); keys.hasNext();) {
				String key = (String) keys.next();
				Object value = item.opt(key);
				if (value instanceof String) {
					values.put(key, value);
				}
			}
			entries.add(values);
		}
		return entries;
	}

}
