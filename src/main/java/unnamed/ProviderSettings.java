/*
 * Stores the AI provider connections and the choice of active provider. Ordinary settings (active
 * id, model, base URL, test results) go to a private SharedPreferences file; API keys and the
 * whole custom-endpoint connection go through KboardHelper's secret methods. getConnection
 * rebuilds a Connection from both stores, and every other method, saving ones included, builds on
 * it. A change to a saved connection clears that provider's stored test result, so its status goes
 * back to untested.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class ProviderSettings {

	public final SharedPreferences preferences;
	public final KboardHelper secureStore;


	public ProviderSettings(ContextWrapper context) {
		Context applicationContext = context.getApplicationContext();
		preferences = applicationContext.getSharedPreferences("kboard_providers", 0);
		secureStore = new KboardHelper(applicationContext);
	}


	/**
	 * Keys are built per provider by suffixing the provider id, and the same pattern is used for
	 * test results, models and base URLs.
	 */
	public static String apiKeyPref(Provider provider) {
		return StringUtils.concat("api_key_", provider.id);
	}


	public static String testSucceededKey(Provider provider) {
		return StringUtils.concat("test_succeeded_", provider.id);
	}


	/**
	 * Uses the stored provider when its connection is configured; otherwise the first configured
	 * provider in Provider.ENTRIES order; if none is configured, the stored one is still returned.
	 */
	public final Provider getActiveProvider() {
		String stored = preferences.getString("active_provider", null);
		Provider fallback = ProviderRegistry.fromId(stored);
		Connection connection = getConnection(fallback);
		if (!connection.isConfigured()) {
			ArrayList configured = getConfiguredConnections();
			Connection first = (Connection) CollectionsKt.firstOrNull(configured);
			if (first != null) {
				Provider override = first.provider;
				if (override != null) {
					return override;
				}
			}
		}
		return fallback;
	}


	public final Connection getActiveConnection() {
		Provider provider = getActiveProvider();
		return getConnection(provider);
	}


	public final Connection getConnection(Provider provider) {
		String id = provider.id;
		String defaultModel = provider.defaultModel;
		String defaultBase = provider.defaultBaseUrl;
		boolean custom = provider.custom;
		// A custom provider with a saved JSON secret gets base URL, model and key from that JSON
		// alone; one without the secret falls through to the preference reads below.
		if (custom) {
			String stored = secureStore.getSecret("custom_connection_v1");
			if (stored != null) {
				Object raw;
				try {
					JSONObject payload = new JSONObject(stored);
					String baseUrl = payload.getString("baseUrl");
					String model = payload.getString("model");
					String apiKey = payload.getString("apiKey");
					raw = new Connection(provider, baseUrl, model, apiKey);
				} catch (Throwable throwable) {
					raw = new Failure(throwable);
				}
				// Unreadable stored JSON falls back to the provider defaults without a key.
				return (Connection) (ResultUtils.exceptionOrNull(raw) != null ? new Connection(provider, defaultBase, defaultModel, "") : raw);
			}
		}
		String pref = "base_url_" + id;
		String baseUrlRaw = preferences.getString(pref, defaultBase);
		// Only custom providers take a stored base URL, trimmed with trailing slashes cut, so "
		// host/v1//  " becomes "host/v1"; others always use their default.
		String baseUrl = custom ? StringsKt.trimEnd(StringUtils.trim(baseUrlRaw != null ? baseUrlRaw : "").toString(), '/') : defaultBase;

		String modelPref = "model_" + id;
		String storedModel = preferences.getString(modelPref, defaultModel);
		String trimmedModel = StringUtils.trim(storedModel != null ? storedModel : "").toString();

		// A missing secret becomes an empty key, which makes the connection unconfigured if
		// isConfigured needs a key.
		String apiKey = secureStore.getSecret(apiKeyPref(provider));
		return new Connection(provider, baseUrl, trimmedModel,
				apiKey != null ? apiKey : "");
	}


	/**
	 * Builds a connection for every provider and keeps the configured ones, in enum order.
	 */
	public final ArrayList getConfiguredConnections() {
		EnumIndexedList providers = Provider.ENTRIES;
		ArrayList connections = new ArrayList<>(CollectionUtils.sizeOrDefault(providers));
		MultiIterator iterator = new MultiIterator(0, providers);
		while (iterator.hasNext()) {
			Provider provider = (Provider) iterator.next();
			Connection connection = getConnection(provider);
			connections.add(connection);
		}
		Collection<Object> destination = new ArrayList<>();
		Iterator connectionIterator = connections.iterator();
		while (connectionIterator.hasNext()) {
			Object connection = connectionIterator.next();
			Connection c = (Connection) connection;
			if (c.isConfigured()) {
				destination.add(connection);
			}
		}
		return (ArrayList) destination;
	}


	/**
	 * Being unconfigured outranks any stored test result; after that, true gives VERIFIED, false
	 * gives NEEDS_ATTENTION, and no stored result gives READY_TO_TEST.
	 */
	public final ConnectionState getProviderStatus(Provider provider) {
		String testKey = testSucceededKey(provider);
		Boolean tested = null;
		if (preferences.contains(testKey)) {
			tested = preferences.getBoolean(testKey, false);
		}
		String checkedKey = "test_checked_at_" + provider.id;
		long checkedAt = preferences.getLong(checkedKey, 0L);
		boolean hasTime = checkedAt > 0L;

		Connection connection = getConnection(provider);
		ApiKeyStatus status;
		if (!connection.isConfigured()) {
			status = ApiKeyStatus.NOT_CONFIGURED;
		} else {
			boolean verified = Intrinsics.areEqual(tested, Boolean.TRUE);
			if (verified) {
				status = ApiKeyStatus.VERIFIED;
			} else {
				boolean failed = Intrinsics.areEqual(tested, Boolean.FALSE);
				status = failed ? ApiKeyStatus.NEEDS_ATTENTION : ApiKeyStatus.READY_TO_TEST;
			}
		}

		// A stored time of zero or less, or none at all, is reported as null.
		Long timestampMillis = hasTime ? checkedAt : null;
		return new ConnectionState(connection, status, timestampMillis);
	}


	public final void saveConnection(Provider provider, String baseUrl, String model, String apiKey, boolean makeActive) {
		Connection current = getConnection(provider);
		// The active connection is read before anything is written, so hadActive below reflects
		// the state before this save.
		Connection active = getActiveConnection();

		// A non-null result from validateBaseUrl is an error message passed to fail, and nothing
		// is saved.
		String error = CommonUtils.validateBaseUrl(provider, baseUrl);
		if (error != null) {
			RuntimeExceptionsKt.fail(error);
		} else {
			Connection updated = current.withValues(baseUrl, model, apiKey);
			if (updated.isConfigured()) {
				if (provider.custom) {
					saveCustomConnection(updated);
				} else {
					String newKey = updated.apiKey;
					String prefName = apiKeyPref(provider);

					// The secret is rewritten only when the key actually differs from the stored
					// one.
					boolean keyChanged = !newKey.equals(current.apiKey);
					if (keyChanged) {
						secureStore.putSecret(prefName, newKey, null);
					}

					String modelPref = StringUtils.concat("model_", provider.id);
					preferences.edit().putString(modelPref, updated.model).apply();
				}

				// Any difference from the earlier connection clears both test entries, so the
				// status becomes READY_TO_TEST.
				if (!updated.equals(current)) {
					String testedKey = testSucceededKey(provider);
					String testedAtKey = "test_checked_at_" + provider.id;
					preferences.edit().remove(testedKey).remove(testedAtKey).apply();
				}

				boolean hadActive = active.isConfigured();
				// The saved provider becomes active when asked to, or when no configured provider
				// was active before.
				if (makeActive || !hadActive) {
					setActiveProvider(provider);
				}
			} else {
				RuntimeExceptionsKt.fail("Enter a model and API key for this endpoint.");
			}
		}
	}


	/**
	 * Throws IllegalArgumentException rather than storing an active provider that cannot connect.
	 */
	public final void setActiveProvider(Provider provider) {
		Connection connection = getConnection(provider);
		if (connection.isConfigured()) {
			preferences.edit().putString("active_provider", provider.id).apply();
		} else {
			String message = StringUtils.concatSuffix(provider.displayName, " must be configured before it can be active.");
			throw new IllegalArgumentException(message.toString());
		}
	}


	/**
	 * Records the outcome with the current wall-clock time, which getProviderStatus reads back as
	 * the check timestamp.
	 */
	public static void saveTestResult(ProviderSettings settings, Provider provider, boolean success) {
		long now = System.currentTimeMillis();
		settings.preferences.edit()
				.putBoolean(testSucceededKey(provider), success)
				.putLong("test_checked_at_" + provider.id, now)
				.apply();
	}


	/**
	 * Serializes all three fields, API key included, into one JSON secret under a fixed name;
	 * getConnection parses it back.
	 */
	public final void saveCustomConnection(Connection connection) {
		try {
			JSONObject root = new JSONObject()
					.put("baseUrl", connection.baseUrl)
					.put("model", connection.model)
					.put("apiKey", connection.apiKey);
			String payload = root.toString();
			Provider provider = connection.provider;
			String prefKey = apiKeyPref(provider);
			secureStore.putSecret("custom_connection_v1", payload, prefKey);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}


	// Rethrows checked exceptions (such as JSONException) without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
