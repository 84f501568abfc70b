package unnamed;

/**
 * Status callbacks of a provider-status source; no source is wired in this app.
 */
public interface StatusListener {

	void onStatusChanged(ProviderStatus status, boolean flag);

	boolean shouldSkip(ProviderStatus status);
}
