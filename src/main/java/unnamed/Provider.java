package unnamed;

/**
 * The AI providers a connection can be made to. The order is load-bearing: AiTextClient switches on
 * the ordinal (0 OpenRouter chat completions, 1 OpenAI responses, 2 Anthropic messages, 3 Gemini,
 * 4 a custom OpenAI-compatible endpoint).
 */
public enum Provider {
	OPENROUTER("openrouter", "OpenRouter", "meta-llama/llama-3.3-70b-instruct:free", "https://openrouter.ai/api/v1", false,
			"https://openrouter.ai/settings/keys"),
	OPENAI("openai", "OpenAI", "gpt-4o-mini", "https://api.openai.com/v1", false,
			"https://platform.openai.com/api-keys"),
	ANTHROPIC("anthropic", "Anthropic", "claude-3-5-haiku-latest", "https://api.anthropic.com/v1", false,
			"https://console.anthropic.com/settings/keys"),
	GEMINI("gemini", "Google Gemini", "gemini-2.0-flash", "https://generativelanguage.googleapis.com/v1beta", false,
			"https://aistudio.google.com/apikey"),
	// The only provider whose base URL the user enters; it has no default model or base URL.
	CUSTOM("custom", "Custom endpoint", "", "", true, "");

	public static final EnumIndexedList ENTRIES = new EnumIndexedList(values());

	/** Stable key for preferences and secrets ("api_key_<id>", "model_<id>"). */
	public final String id;
	public final String displayName;
	public final String defaultModel;
	public final String defaultBaseUrl;
	/** True when the base URL is user-entered rather than the fixed official endpoint. */
	public final boolean custom;
	/** The provider's own page where an API key is made; empty when there is none. */
	public final String keysUrl;

	Provider(String id, String displayName, String defaultModel, String defaultBaseUrl, boolean custom, String keysUrl) {
		this.id = id;
		this.displayName = displayName;
		this.defaultModel = defaultModel;
		this.defaultBaseUrl = defaultBaseUrl;
		this.custom = custom;
		this.keysUrl = keysUrl;
	}
}
