/*
 * Sends a system and user prompt to a hosted text-generation provider and reduces the JSON reply
 * to one string, and fetches that provider's list of text models. generate chooses a call method
 * by the provider's ordinal. Each call method posts a JSON body with RemoteJsonClient.postJson,
 * collects the non-blank text pieces of the reply in order and joins them with newlines. generate
 * then trims and bounds the text, and wraps it or any thrown error into a UiState. fetchModels
 * checks the key and base URL, fetches a catalog with RemoteJsonClient.getJson and hands it to
 * parseModels, which extracts, filters and caps the ids. The class has no instance fields, and its
 * two static constants are set once in the static initializer.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AiTextClient {
    /**
     * Matches a segment of letters, digits, dots, underscores or hyphens, then a slash, then 1 to
     * 160 such characters where colons are also allowed; for example org.x/model-1:beta fits it.
     */
    public static final RegexPattern MODEL_ID_PATTERN;
    /**
     * Ten lowercase prefixes, set from an array in the static initializer.
     */
    public static final List NON_CHAT_MODEL_PREFIXES;

    /**
     * Builds a messages request with the prompt's system text as a top-level field and its user
     * text as the single user message, capped at 2048 tokens. It authenticates with the key in an
     * x-api-key header plus a fixed anthropic-version header. Only items of the reply's content
     * array whose type is text contribute, and each non-blank text is kept as is.
     */
    public final String callAnthropic(final Connection connection, final Prompt prompt) throws IOException, IllegalAccessException, InvocationTargetException, JSONException {
        JSONArray put = new JSONArray().put(new JSONObject().put("role", "user").put("content", prompt.user));
        JSONObject put2 = new JSONObject().put("model", connection.model).put("max_tokens", 2048).put("system", prompt.system).put("messages", put);
        JSONObject jsonObj = RemoteJsonClient.postJson(
				ConstraintUtils.join(connection.baseUrl, "/messages"),
				MapUtils.mapOf(new Pair[] {new Pair("x-api-key", connection.apiKey), new Pair("anthropic-version", "2023-06-01")}),
				put2
		);
        // A reply without a content array is read as empty, so the loop does nothing and the
        // joined result holds no text, which generate reports as an error.
        JSONArray jsonArr = jsonObj.optJSONArray("content");
        if (jsonArr == null) {
            jsonArr = new JSONArray();
        }
        ArrayListBuilder texts = DebugMetadataCache.createBuilder();
        int len = jsonArr.length();

		for(int i = 0; i < len; ++i) {
            JSONObject jsonObj1 = jsonArr.optJSONObject(i);
            if (jsonObj1 != null && ObjectUtils.areEqual(jsonObj1.optString("type"), "text")) {
                String text = jsonObj1.optString("text");
                // Blank pieces are dropped, but kept pieces are added untrimmed; trimming happens
                // once, on the joined string, in generate.
                CharSequence value = StringUtils.isBlank(text) ? null : text;
                if (value != null) {
                    texts.add(text);
                }
            }
        }

        // Pieces are joined in reply order with a newline between them, so two text blocks a and b
        // give a, a newline, then b.
        return ListUtils.joinToString(DebugMetadataCache.build(texts), "\n", null, null, 62);
    }

    /**
     * Sends the system and user text as two chat messages in that order, capped at 2048 tokens,
     * with the key as a Bearer token. Each choice whose message has non-blank content contributes
     * one piece.
     */
    public final String callOpenAiChat(final Connection connection, final Prompt prompt) throws IOException, IllegalAccessException, InvocationTargetException, JSONException {
        JSONArray put = new JSONArray().put(new JSONObject().put("role", "system").put("content", prompt.system)).put(new JSONObject().put("role", "user").put("content", prompt.user));
        JSONObject put2 = new JSONObject().put("model", connection.model).put("messages", put).put("max_tokens", 2048);
        JSONObject jsonObj = RemoteJsonClient.postJson(
				ConstraintUtils.join(connection.baseUrl, "/chat/completions"),
				Collections.singletonMap("Authorization", "Bearer ".concat(connection.apiKey)),
				put2
		);
        JSONArray jsonArr = jsonObj.optJSONArray("choices");
        if (jsonArr == null) {
            jsonArr = new JSONArray();
        }
        ArrayListBuilder texts = DebugMetadataCache.createBuilder();
        int len = jsonArr.length();

		for(int i = 0; i < len; ++i) {
            JSONObject jsonObj1;
            // The labeled block yields the choice's message object, or null when either the choice
            // or its message is missing; the break skips the null assignment.
            label34: {
                jsonObj1 = jsonArr.optJSONObject(i);
                if (jsonObj1 != null) {
                    JSONObject jsonObj2 = jsonObj1.optJSONObject("message");
                    if (jsonObj2 != null) {
                        jsonObj1 = jsonObj2;
                        break label34;
                    }
                }

                jsonObj1 = null;
            }

            if (jsonObj1 != null) {
                String text = jsonObj1.optString("content");
                if (text != null) {
                    CharSequence value = StringUtils.isBlank(text) ? null : text;
                    if (value != null) {
                        texts.add(text);
                    }
                }
            }
        }

        return ListUtils.joinToString(DebugMetadataCache.build(texts), "\n", null, null, 62);
    }

    /**
     * Puts the model name in the URL path as /models/{model}:generateContent and the key in an
     * x-goog-api-key header. The body carries the system text as system_instruction, the user text
     * as one user turn, and a cap of 2048 output tokens. Every text part of every candidate's
     * content is collected, so parts spread over several candidates end up in one string.
     */
    public final String callGemini(final Connection connection, final Prompt prompt) throws IOException, IllegalAccessException, InvocationTargetException, JSONException {
        // Encoding keeps reserved characters in the model name from changing the path; for example
        // a/b becomes a%2Fb and a space becomes a plus sign.
        String encodedModel = URLEncoder.encode(connection.model, Charsets.UTF_8.name());
        JSONObject put = new JSONObject().put("system_instruction", new JSONObject().put("parts", new JSONArray().put(new JSONObject().put("text", prompt.system)))).put("contents", new JSONArray().put(new JSONObject().put("role", "user").put("parts", new JSONArray().put(new JSONObject().put("text", prompt.user))))).put("generationConfig", new JSONObject().put("maxOutputTokens", 2048));
		// The base URL is concatenated directly here, while the other calls go through
		// ConstraintUtils.join.
		String url = connection.baseUrl + "/models/" + encodedModel + ":generateContent";
        JSONObject jsonObj = RemoteJsonClient.postJson(url, Collections.singletonMap("x-goog-api-key", connection.apiKey), put);
        JSONArray jsonArr = jsonObj.optJSONArray("candidates");
        if (jsonArr == null) {
            jsonArr = new JSONArray();
        }

        ArrayListBuilder texts = DebugMetadataCache.createBuilder();
        int len = jsonArr.length();

		for(int i = 0; i < len; ++i) {
            JSONObject jsonObj1 = jsonArr.optJSONObject(i);
            if (jsonObj1 != null) {
                JSONObject content = jsonObj1.optJSONObject("content");
                if (content != null) {
                    JSONArray jsonArr1 = content.optJSONArray("parts");
                    if (jsonArr1 != null) {
                        int j = 0;

						for(int partCount = jsonArr1.length(); j < partCount; ++j) {
                            JSONObject part = jsonArr1.optJSONObject(j);
                            if (part != null) {
                                String value = part.optString("text");
                                if (value != null) {
                                    CharSequence nonBlank;

									nonBlank = StringUtils.isBlank(value) ? null : value;

                                    if (nonBlank != null) {
                                        texts.add(value);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return ListUtils.joinToString(DebugMetadataCache.build(texts), "\n", null, null, 62);
    }

    /**
     * Sends the system text as instructions and the user text as input, with a 2048 output token
     * cap, store set to false, and a Bearer token. In the reply only output items of type message
     * are read, and within them only content parts of type output_text, so other item and part
     * types contribute nothing.
     */
    public final String callOpenAiResponses(final Connection connection, final Prompt prompt) throws IOException, IllegalAccessException, InvocationTargetException, JSONException {
        JSONObject put = new JSONObject().put("model", connection.model).put("instructions", prompt.system).put("input", prompt.user).put("max_output_tokens", 2048).put("store", false);
        JSONObject jsonObj = RemoteJsonClient.postJson(
				ConstraintUtils.join(connection.baseUrl, "/responses"),
				Collections.singletonMap("Authorization", "Bearer ".concat(connection.apiKey)),
				put
		);
        JSONArray jsonArr = jsonObj.optJSONArray("output");
        if (jsonArr == null) {
            jsonArr = new JSONArray();
        }

		ArrayListBuilder builder = DebugMetadataCache.createBuilder();
        int len = jsonArr.length();

		for(int i = 0; i < len; ++i) {
			JSONObject jsonObj1 = jsonArr.optJSONObject(i);
            if (jsonObj1 != null && ObjectUtils.areEqual(jsonObj1.optString("type"), "message")) {
                JSONArray jsonArr1 = jsonObj1.optJSONArray("content");
                if (jsonArr1 != null) {
                    int j = 0;

					for(int partCount = jsonArr1.length(); j < partCount; ++j) {
                        JSONObject part = jsonArr1.optJSONObject(j);
                        if (part != null && ObjectUtils.areEqual(part.optString("type"), "output_text")) {
                            String text = part.optString("text");

                            CharSequence nonBlank = StringUtils.isBlank(text) ? null : text;

                            if (nonBlank != null) {
                                builder.add(text);
                            }
                        }
                    }
                }
            }
        }

        return ListUtils.joinToString(DebugMetadataCache.build(builder), "\n", null, null, 62);
    }

    /**
     * Returns a UiState rather than throwing. An unconfigured connection, an oversized or blank
     * reply, and any exception each become an ErrorState, and only a usable reply becomes a
     * TextSuccess. Ordinals 0 and 4 share callOpenAiChat, 1 uses callOpenAiResponses, 2 uses
     * callAnthropic and 3 uses callGemini.
     */
    public final UiState generate(final Connection connection, final Prompt prompt) {
		Provider provider = connection.provider;

		// Checked before any request, so no network call is made for an incomplete connection; the
		// message names the provider's displayName.
		if (!connection.isConfigured()) {
            String message = ConstraintUtils.format("Connect ", provider.displayName, " in settings first.");
            return new ErrorState(message);
        }
        // Holds either the outcome UiState or a Failure wrapping the exception, which
        // ResultUtils.exceptionOrNull later separates.
        Object result;
        try {
            int ordinal = provider.ordinal();
            String text;
            if (ordinal != 0) {
                if (ordinal == 1) {
                    text = callOpenAiResponses(connection, prompt);
                } else if (ordinal == 2) {
                    text = callAnthropic(connection, prompt);
                } else if (ordinal == 3) {
                    text = callGemini(connection, prompt);
                } else {
                    if (ordinal != 4) {
                        // An ordinal above 4 throws here, and the catch below turns it into a
                        // Failure like any request error.
                        throw new NoWhenBranchMatchedException();
                    }
                    text = callOpenAiChat(connection, prompt);
                }
            } else {
                text = callOpenAiChat(connection, prompt);
            }
            // The length limit applies to the trimmed text: 32000 characters pass, 32001 become an
            // error, and whitespace-only text is rejected as empty.
            String trimmed = StringUtils.trim(text).toString();
            if (trimmed.length() > 32000) {
                result = new ErrorState("The provider output exceeded the safe text limit.");
            } else if (StringUtils.isBlank(trimmed)) {
                result = new ErrorState("The provider returned no text.");
            } else {
                result = new TextSuccess(trimmed);
            }
        } catch (Throwable e) {
            result = new Failure(e);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            // Only the message of the mapped provider error is kept, built for the GENERATION
            // request kind.
            String message = ProviderErrorMapper.toProviderError(provider, RequestKind.GENERATION, error).message;
            result = new ErrorState(message);
        }
        return (UiState) result;
    }

    /**
     * Validates input and fetches the provider's model catalog, returning a ModelsError or a
     * ModelsSuccess instead of throwing. A blank key is reported before the base URL is validated,
     * so a missing key wins when both are wrong.
     */
    public final ModelsResult fetchModels(final Connection connection) {
        String baseUrl = connection.baseUrl;
		Provider provider = connection.provider;
		String apiKey = connection.apiKey;
        boolean isBlank = StringUtils.isBlank(apiKey);
        if (isBlank) {
            return new ModelsError("Enter a developer API key first.");
        }
        // A non-null string from validateBaseUrl is the error text returned to the caller.
        String validationError = CommonUtils.validateBaseUrl(provider, baseUrl);
        if (validationError != null) {
            return new ModelsError(validationError);
        }
        Object result;
        try {
            int ordinal = provider.ordinal();
            JSONObject json;
            // Ordinals 2 and 3 set json and break out. Ordinals 1 and 4 fall through to the shared
            // Bearer request for /models, and ordinal 0 takes the else branch, which adds
            // text-modality filters and a most-popular sort. The third getJson argument is 1048576
            // everywhere except ordinal 0, which passes 2097152.
            fetched: {
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            json = RemoteJsonClient.getJson(
                                    baseUrl.concat("/models?limit=1000"),
                                    MapUtils.mapOf(new Pair("x-api-key", apiKey), new Pair("anthropic-version", "2023-06-01")),
                                    1048576
                            );
                            break fetched;
                        }
                        if (ordinal == 3) {
                            String url = baseUrl.concat("/models?pageSize=1000");
                            json = RemoteJsonClient.getJson(url, Collections.singletonMap("x-goog-api-key", apiKey), 1048576);
                            break fetched;
                        }
                        // Ordinals above 4 throw and end up as a mapped catalog error.
                        if (ordinal != 4) {
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    String url = baseUrl.concat("/models");
                    json = RemoteJsonClient.getJson(
                            url,
                            Collections.singletonMap("Authorization", "Bearer ".concat(apiKey)),
                            1048576
                    );
                } else {
                    String url = baseUrl.concat("/models?input_modalities=text&output_modalities=text&sort=most-popular");
                    json = RemoteJsonClient.getJson(
                            url,
                            Collections.singletonMap("Authorization", "Bearer ".concat(apiKey)),
                            2097152
                    );
                }
            }
            // Parsing runs inside the try, so malformed catalog data is reported the same way as a
            // network error.
            result = parseModels(provider, json);
        } catch (Throwable e) {
            result = new Failure(e);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        ModelsResult modelsResult;
        if (error == null) {
            List models = (List) result;
            // A catalog that parses but leaves no ids becomes an error naming the provider, so
            // fetchModels never returns a ModelsSuccess with an empty list.
            if (models.isEmpty()) {
                modelsResult = new ModelsError(ConstraintUtils.join(provider.displayName, " accepted the request but returned no compatible text models."));
            } else {
                modelsResult = new ModelsSuccess(models);
            }
        } else {
            // Failures are mapped with the MODEL_CATALOG request kind, and only the message is
            // kept.
            modelsResult = new ModelsError(ProviderErrorMapper.toProviderError(provider, RequestKind.MODEL_CATALOG, error).message);
        }
        return modelsResult;
    }

    /**
     * Reads model ids from a catalog reply in one of two shapes, then runs them through a
     * filtering pipeline. Ordinals 0, 1, 2 and 4 read the id of each object in the data array, and
     * ordinal 3 reads the name of each entry in the models array.
     */
    public final List parseModels(final Provider provider, final JSONObject json) {
        Provider openRouter = Provider.OPENROUTER;
		ArrayListBuilder modelIds;
        int count;
        switch (provider.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 4:
                // A missing data array is read as empty, which gives no ids.
                JSONArray jsonArr = json.optJSONArray("data");
                JSONArray jsonArr1 = jsonArr;
                if (jsonArr == null) {
                    jsonArr1 = new JSONArray();
                }

				ArrayListBuilder models = DebugMetadataCache.createBuilder();
                count = jsonArr1.length();

				for(int i = 0; i < count; ++i) {
                    JSONObject obj = jsonArr1.optJSONObject(i);
                    if (obj != null) {
                        // For OPENROUTER an entry is kept only if its architecture lists text
                        // among both input and output modalities; a missing architecture object
                        // also skips it.
                        if (provider == openRouter) {
                            JSONObject architecture = obj.optJSONObject("architecture");
                            if (architecture == null || !hasTextModality(architecture.optJSONArray("input_modalities")) || !hasTextModality(architecture.optJSONArray("output_modalities"))) {
                                continue;
                            }
                        }

                        String srcid = obj.optString("id");
                        // Ids are trimmed before the blank check, so surrounding spaces never
                        // reach the list and all-space ids are skipped.
                        srcid = StringUtils.trim(srcid).toString();

                        if (!StringUtils.isBlank(srcid)) {
							models.add(srcid);
                        }
                    }
                }

                modelIds = DebugMetadataCache.build(models);
                break;
            case 3:
                JSONArray jsonArr2 = json.optJSONArray("models");
                JSONArray array = jsonArr2;
                if (jsonArr2 == null) {
                    array = new JSONArray();
                }

                ArrayListBuilder names = DebugMetadataCache.createBuilder();
                count = array.length();

label59:
				for(int i = 0; i < count; ++i) {
                    JSONObject method = array.optJSONObject(i);
                    if (method != null) {
						JSONArray jsonArray = method.optJSONArray("supportedGenerationMethods");

						// supportedActions is consulted only when supportedGenerationMethods is
						// absent; an entry with neither array skips the check and is kept.
						if (jsonArray == null) {
                            jsonArray = method.optJSONArray("supportedActions");
                        }

						// Models that list their methods must support generateContent
						if (jsonArray != null) {
                            int j = 0;
                            int methodCount = jsonArray.length();

							// Scans the method names for generateContent; reaching the end without
							// a match continues the outer loop and drops the model. For example,
							// [embedContent] is dropped, while [countTokens, generateContent]
							// matches at index 1 and is kept.
							while (true) {
                                if (j >= methodCount) {
                                    continue label59;
                                }
                                if (ObjectUtils.areEqual(jsonArray.optString(j), "generateContent")) {
                                    break;
                                }
                                ++j;
                            }
                        }

                        String text = method.optString("name");
                        // The models/ prefix is removed before trimming, so models/abc-1 becomes
                        // abc-1; a name that is blank afterwards is skipped.
                        text = StringUtils.trim(StringUtils.removePrefix(text, "models/")).toString();

						if (StringUtils.isBlank(text)) {
                            text = null;
                        }

						if (text != null) {
                            names.add(text);
                        }
                    }
                }

                modelIds = DebugMetadataCache.build(names);
                break;
            default:
                Dispatcher.dispatch();
                return null;
        }

        // The ids pass through a ModelIdFilter built with this client and the provider, then a
        // DistinctSequence with a KeySelector. SequenceUtils.take caps the result at 500 for
        // OPENROUTER and at 200 for every other provider before it is copied into a list.
        SequenceSource source = new SequenceSource(1, modelIds);
        ModelIdFilter filter = new ModelIdFilter(this, provider);
        WrappedIterable filtered = new WrappedIterable(source, true, filter);
        KeySelector selector = new KeySelector(5);
		return SequenceUtils.toList(SequenceUtils.take(new DistinctSequence(filtered, selector, 0), provider == openRouter ? 500 : 200));
    }

	/**
	 * Returns true as soon as any element read as a string equals text; for example [image, text]
	 * matches at index 1. A null or empty array returns false.
	 */
	public static boolean hasTextModality(JSONArray arr) {
        if (arr != null) {
            IntRange range;
            label33: {
                range = RangesKt.until(0, arr.length());
                if (!((Object) range instanceof Collection) || !((Collection) (Object) range).isEmpty()) {
                    Iterator iterator = range.iterator();

                    IntIterator current;
                    do {
                        current = (IntIterator) iterator;
                        if (!current.hasNext()) {
                            break label33;
                        }
                    } while (!ObjectUtils.areEqual(arr.optString(current.nextInt()), "text"));

                    return true;
                }
            }
        }

		return false;
    }

    static {
        MODEL_ID_PATTERN = new RegexPattern("[A-Za-z0-9._-]+/[A-Za-z0-9._:-]{1,160}");
        String[] prefixes = new String[]{"audio", "dall-e", "embedding", "image", "moderation", "realtime", "sora", "transcribe", "tts", "whisper"};
        NON_CHAT_MODEL_PREFIXES = ArraysKt.asList(prefixes);
    }
}
