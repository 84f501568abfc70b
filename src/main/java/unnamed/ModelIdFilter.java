package unnamed;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

/**
 * The model-id filter of AiTextClient.parseModels: OpenRouter keeps ids of the vendor/name form,
 * the other providers drop ids of non-chat models (audio, image, embedding, ...).
 */
public final class ModelIdFilter implements Function1 {
	public final AiTextClient client;
	public final Provider provider;

	public ModelIdFilter(AiTextClient client, Provider provider) {
		this.client = client;
		this.provider = provider;
	}

	@Override
	public Object invoke(Object item) {
		String id = (String) item;
		if (provider == Provider.OPENROUTER) {
			return AiTextClient.MODEL_ID_PATTERN.matches(id);
		}
		String lower = id.toLowerCase(Locale.ROOT);
		for (Object prefix : AiTextClient.NON_CHAT_MODEL_PREFIXES) {
			if (lower.startsWith((String) prefix) || lower.contains("-" + prefix)) {
				return false;
			}
		}
		return true;
	}
}
