package unnamed;

import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * One provider's endpoint, model and API key. Compared by value.
 */
public final class Connection {

	public final Provider provider;
	public final String baseUrl;
	public final String model;
	public final String apiKey;


	public Connection(Provider provider, String baseUrl, String model, String apiKey) {
		this.provider = provider;
		this.baseUrl = baseUrl;
		this.model = model;
		this.apiKey = apiKey;
	}


	/**
	 * A model and a key are needed; a custom provider also needs its base URL.
	 */
	public boolean isConfigured() {
		return !StringUtils.isBlank(model) && !StringUtils.isBlank(apiKey)
				&& (!provider.custom || !StringUtils.isBlank(baseUrl));
	}


	/**
	 * A copy with the given values trimmed; the base URL also loses a trailing '/'.
	 */
	public Connection withValues(String baseUrl, String model, String apiKey) {
		return new Connection(provider, StringsKt.trimEnd(StringUtils.trim(baseUrl).toString(), '/'),
				StringUtils.trim(model).toString(), StringUtils.trim(apiKey).toString());
	}


	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Connection)) {
			return false;
		}
		Connection that = (Connection) other;
		return provider == that.provider && Objects.equals(baseUrl, that.baseUrl)
				&& Objects.equals(model, that.model) && Objects.equals(apiKey, that.apiKey);
	}


	@Override
	public int hashCode() {
		return Objects.hash(provider, baseUrl, model, apiKey);
	}


	// The key is never printed.
	@Override
	public String toString() {
		return "Connection(provider=" + provider + ", baseUrl=" + baseUrl + ", model=" + model + ")";
	}
}
