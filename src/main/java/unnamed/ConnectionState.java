package unnamed;

/**
 * A provider's connection with its key status and when it was last tested (null if never).
 */
public final class ConnectionState {

	public final Connection connection;
	public final ApiKeyStatus status;
	public final Long checkedAtMillis;


	public ConnectionState(Connection connection, ApiKeyStatus status, Long checkedAtMillis) {
		this.connection = connection;
		this.status = status;
		this.checkedAtMillis = checkedAtMillis;
	}
}
