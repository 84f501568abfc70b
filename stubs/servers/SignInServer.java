/*
 * Stand-in for OpenRouter's sign-in (PKCE), as unnamed.OpenRouterOAuth builds it: the page
 * GET https://openrouter.ai/auth?callback_url=..&code_challenge=..&code_challenge_method=S256&state=..
 * signs the user in at once and redirects (302) to the callback_url with a new code and the same
 * state; POST /api/v1/auth/keys ({"code", "code_verifier", "code_challenge_method"}) returns
 * {"key": "sk-or-v1-..."} once for a code issued here whose verifier's SHA-256 (base64url) is its
 * challenge, and 403 otherwise.
 */
package servers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class SignInServer {

	/** Challenges by the code issued for them. */
	private static final Map<String, String> CHALLENGES = new HashMap<>();

	private SignInServer() {
	}


	static synchronized StandIns.Response answer(StandIns.Request request) throws JSONException, UnsupportedEncodingException, NoSuchAlgorithmException {
		if (request.method.equals("GET") && request.path.equals("/auth")) {
			String callback = request.query.get("callback_url");
			String challenge = request.query.get("code_challenge");
			if (callback == null || !callback.startsWith("http") || challenge == null || !"S256".equals(request.query.get("code_challenge_method"))) {
				return StandIns.Response.error(400, "callback_url and an S256 code_challenge are required");
			}
			String code = UUID.randomUUID().toString().replace("-", "");
			CHALLENGES.put(code, challenge);
			String location = callback + (callback.contains("?") ? "&" : "?") + "code=" + code
					+ "&state=" + URLEncoder.encode(request.query.getOrDefault("state", ""), "UTF-8");
			return new StandIns.Response(302, "{}", location);
		}
		if (!request.method.equals("POST")) {
			return StandIns.Response.error(404, "Not found: " + request.method + " " + request.path);
		}
		JSONObject body = request.json();
		String challenge = CHALLENGES.get(body.optString("code"));
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(body.optString("code_verifier").getBytes(StandardCharsets.US_ASCII));
		if (challenge == null || !Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(challenge)) {
			return StandIns.Response.error(403, "Invalid code or code_verifier");
		}
		CHALLENGES.remove(body.optString("code"));
		return StandIns.Response.json(200, new JSONObject().put("key", "sk-or-v1-" + UUID.randomUUID().toString().replace("-", "")));
	}
}
