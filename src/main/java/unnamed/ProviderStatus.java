package unnamed;

/**
 * The status StatusListener is told about; it carries nothing the app reads.
 */
public final class ProviderStatus {
}
