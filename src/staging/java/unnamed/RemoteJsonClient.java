package unnamed;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * Placeholder for the excluded RemoteJsonClient until it comes into the build: no network, every
 * request fails with an IOException.
 */
public class RemoteJsonClient {
	public final int kind;

	public RemoteJsonClient(int kind) {
		this.kind = kind;
	}

	public static JSONObject getJson(String urlString, Map map, int maxBytes) throws IOException {
		throw new IOException("RemoteJsonClient is not in the build yet");
	}

	public static JSONObject postJson(String urlString, Map headers, JSONObject requestJson) throws IOException {
		throw new IOException("RemoteJsonClient is not in the build yet");
	}
}
