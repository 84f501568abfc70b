package unnamed;

/**
 * What became of a recorded agent request. Stored by name.
 */
public enum AuditOutcome {
	REQUESTED, APPROVED, BLOCKED, SKIPPED, FAILED
}
