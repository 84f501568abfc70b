package unnamed;

/**
 * One audit-trail entry. Java reads {@code kind}/{@code subject}; Kotlin reads them as
 * {@code source}/{@code actionId}.
 */
public final class AuditEntry {
	public final long timestamp;
	public final RequestSource kind;
	public final String subject;
	public final AuditOutcome outcome;

	public AuditEntry(long timestamp, RequestSource kind, String subject, AuditOutcome outcome) {
		this.timestamp = timestamp;
		this.kind = kind;
		this.subject = subject;
		this.outcome = outcome;
	}

	public RequestSource getSource() {
		return kind;
	}

	public String getActionId() {
		return subject;
	}
}
