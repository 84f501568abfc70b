/*
 * Stand-in for the five AI providers' HTTP APIs, as the app calls them (unnamed.AiTextClient):
 * OpenRouter (openrouter.ai/api/v1) and a custom OpenAI-compatible endpoint (https://localhost,
 * any base path) answer POST .../chat/completions and GET .../models; OpenAI (api.openai.com/v1)
 * /responses and /models; Anthropic (api.anthropic.com/v1) /messages and /models; Gemini
 * (generativelanguage.googleapis.com/v1beta) /models/<model>:generateContent and /models. A key
 * without its provider's usual prefix (OpenRouter sk-or-, OpenAI sk-, Anthropic sk-ant-, Gemini
 * AIza, custom any non-empty key) gets 401; an unknown path 404. Every reply is computed from the
 * request, in the provider's own reply shape:
 * - a writing task gets the user's text tidied: runs of white space become one space, the first
 *   letter upper case, and a full stop follows a final letter or digit ("hello   world" gives
 *   "Hello world.");
 * - an operator request (its system text says "Task: Operate") gets an action plan: one JSON object
 *   a line, "action" an AgentAction key, the other names ActionRequest's fields:
 *     {"action":"insert_text","text":<the tidied text>}
 *     {"action":"copy_text","text":<the user's text>}
 *     {"action":"open_links","url":<an https link of the text>}        one for each link
 *     {"action":"email_draft","email":<an address of the text>,"subject":<the tidied text's first
 *      60 characters>,"body":<the tidied text>}                         one for each address
 * - a model list is the provider's catalogue below, filtered by the request (OpenRouter's
 *   input_modalities/output_modalities, Anthropic's limit, Gemini's pageSize).
 */
package servers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProviderServer {

	/** host, base path, key header, key prefix, then the catalogue: model id, input and output modalities. */
	private static final String[][] OPENROUTER = {{"openrouter.ai", "/api/v1", "authorization", "sk-or-"},
			{"meta-llama/llama-3.3-70b-instruct:free", "text", "text"}, {"openai/gpt-4o-mini", "text,image", "text"},
			{"black-forest-labs/flux-1-schnell", "text", "image"}};
	private static final String[][] OPENAI = {{"api.openai.com", "/v1", "authorization", "sk-"},
			{"gpt-4o-mini"}, {"gpt-4o"}, {"whisper-1"}, {"text-embedding-3-small"}};
	private static final String[][] ANTHROPIC = {{"api.anthropic.com", "/v1", "x-api-key", "sk-ant-"},
			{"claude-3-5-haiku-latest"}, {"claude-3-7-sonnet-latest"}};
	/** Gemini's catalogue gives each model's generation methods. */
	private static final String[][] GEMINI = {{"generativelanguage.googleapis.com", "/v1beta", "x-goog-api-key", "AIza"},
			{"gemini-2.0-flash", "generateContent,countTokens"}, {"gemini-1.5-pro", "generateContent"}, {"text-embedding-004", "embedContent"}};
	private static final String[][] CUSTOM = {{"localhost", "", "authorization", ""}, {"local-chat"}, {"local-embedding"}};

	private static final Pattern LINK = Pattern.compile("https://\\S*[^\\s.,;:!?)]");
	private static final Pattern ADDRESS = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	private ProviderServer() {
	}


	static StandIns.Response answer(StandIns.Request request) throws JSONException {
		String[][] api = null;
		for (String[][] candidate : new String[][][] {OPENROUTER, OPENAI, ANTHROPIC, GEMINI, CUSTOM}) {
			if (candidate[0][0].equals(request.host) && request.path.startsWith(candidate[0][1] + "/")) {
				api = candidate;
			}
		}
		String route = api == null ? "" : request.method + " " + request.path.substring(api[0][1].length());
		if (api == GEMINI && route.startsWith("POST /models/") && route.endsWith(":generateContent")) {
			route = "POST /models/:generateContent";
		} else if (api == CUSTOM) {
			route = route.replaceFirst("^(\\w+) .*(/chat/completions|/models)$", "$1 $2");
		}
		boolean known = api != null && (route.equals("GET /models") || route.equals(api == OPENAI ? "POST /responses"
				: api == ANTHROPIC ? "POST /messages" : api == GEMINI ? "POST /models/:generateContent" : "POST /chat/completions"));
		if (!known) {
			return StandIns.Response.error(404, "Not found: " + request.method + " " + request.path);
		}
		String key = request.headers.getOrDefault(api[0][2], "").replaceFirst("^Bearer ", "");
		if (key.isEmpty() || !key.startsWith(api[0][3])) {
			return StandIns.Response.error(401, "Invalid API key");
		}
		return StandIns.Response.json(200, route.equals("GET /models") ? models(api, request) : generate(api, request.json()));
	}


	/** The reply to a generation request, in the shape of the provider's API. */
	private static JSONObject generate(String[][] api, JSONObject body) throws JSONException {
		String system;
		String user;
		if (api == GEMINI) {
			system = body.getJSONObject("system_instruction").getJSONArray("parts").getJSONObject(0).getString("text");
			user = body.getJSONArray("contents").getJSONObject(0).getJSONArray("parts").getJSONObject(0).getString("text");
			JSONObject content = new JSONObject().put("role", "model").put("parts", new JSONArray().put(new JSONObject().put("text", reply(system, user))));
			return new JSONObject().put("candidates", new JSONArray().put(new JSONObject().put("content", content).put("finishReason", "STOP")));
		}
		if (api == OPENAI) {
			system = body.getString("instructions");
			user = body.getString("input");
			JSONObject text = new JSONObject().put("type", "output_text").put("text", reply(system, user));
			JSONObject message = new JSONObject().put("type", "message").put("role", "assistant").put("content", new JSONArray().put(text));
			return new JSONObject().put("object", "response").put("model", body.getString("model")).put("output", new JSONArray().put(message));
		}
		JSONArray messages = body.getJSONArray("messages");
		system = api == ANTHROPIC ? body.getString("system") : "";
		user = "";
		for (int i = 0; i < messages.length(); i++) {
			JSONObject message = messages.getJSONObject(i);
			if (message.getString("role").equals("system")) {
				system = message.getString("content");
			} else {
				user = message.getString("content");
			}
		}
		if (api == ANTHROPIC) {
			JSONArray content = new JSONArray().put(new JSONObject().put("type", "text").put("text", reply(system, user)));
			return new JSONObject().put("type", "message").put("role", "assistant").put("model", body.getString("model")).put("content", content);
		}
		JSONObject message = new JSONObject().put("role", "assistant").put("content", reply(system, user));
		JSONObject choice = new JSONObject().put("index", 0).put("message", message).put("finish_reason", "stop");
		return new JSONObject().put("object", "chat.completion").put("model", body.getString("model")).put("choices", new JSONArray().put(choice));
	}


	private static String reply(String system, String user) throws JSONException {
		String tidied = tidy(user);
		if (!system.contains("Task: Operate")) {
			return tidied;
		}
		StringBuilder plan = new StringBuilder();
		plan.append(new JSONObject().put("action", "insert_text").put("text", tidied)).append('\n');
		plan.append(new JSONObject().put("action", "copy_text").put("text", user)).append('\n');
		Matcher link = LINK.matcher(user);
		while (link.find()) {
			plan.append(new JSONObject().put("action", "open_links").put("url", link.group())).append('\n');
		}
		Matcher address = ADDRESS.matcher(user);
		while (address.find()) {
			plan.append(new JSONObject().put("action", "email_draft").put("email", address.group())
					.put("subject", tidied.substring(0, Math.min(60, tidied.length()))).put("body", tidied)).append('\n');
		}
		return plan.toString().trim();
	}


	private static String tidy(String text) {
		String tidied = text.trim().replaceAll("\\s+", " ");
		if (tidied.isEmpty()) {
			return tidied;
		}
		tidied = tidied.substring(0, 1).toUpperCase() + tidied.substring(1);
		return Character.isLetterOrDigit(tidied.charAt(tidied.length() - 1)) ? tidied + "." : tidied;
	}


	/** The provider's catalogue in its list shape. */
	private static JSONObject models(String[][] api, StandIns.Request request) throws JSONException {
		JSONArray list = new JSONArray();
		int limit = Integer.parseInt(request.query.getOrDefault(api == GEMINI ? "pageSize" : "limit", "1000"));
		for (int i = 1; i < api.length && list.length() < limit; i++) {
			String[] model = api[i];
			if (api == GEMINI) {
				list.put(new JSONObject().put("name", "models/" + model[0]).put("supportedGenerationMethods", new JSONArray(model[1].split(","))));
			} else if (api == OPENROUTER) {
				if (!model[1].contains(request.query.getOrDefault("input_modalities", "")) || !model[2].contains(request.query.getOrDefault("output_modalities", ""))) {
					continue;
				}
				JSONObject architecture = new JSONObject().put("input_modalities", new JSONArray(model[1].split(",")))
						.put("output_modalities", new JSONArray(model[2].split(",")));
				list.put(new JSONObject().put("id", model[0]).put("architecture", architecture));
			} else {
				list.put(new JSONObject().put("id", model[0]).put("object", "model"));
			}
		}
		return new JSONObject().put(api == GEMINI ? "models" : "data", list);
	}
}
