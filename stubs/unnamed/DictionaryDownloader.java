/*
 * Stand-in for the keyboard engine's cloud download manager, which no registry serves. It never
 * downloads: a started download is only logged, and none is ever active.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class DictionaryDownloader {

	private static final DictionaryDownloader INSTANCE = new DictionaryDownloader();

	/** Running downloads by name. */
	public final Map activeDownloads = new HashMap();


	private DictionaryDownloader() {
	}


	public static DictionaryDownloader getInstance() {
		return INSTANCE;
	}


	public void startDownload(Context context, String name, KboardHelper callback, ModelRequest[] requests) {
		Log.i("DictionaryDownloader", "No downloads in this build: " + name);
	}
}
