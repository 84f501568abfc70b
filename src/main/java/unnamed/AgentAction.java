package unnamed;

/**
 * The six actions an agent plan may ask for. The key is what the audit trail and the
 * {@code action_enabled_} preference store; Kotlin reads it as {@code id}.
 */
public enum AgentAction {
	INSERT_TEXT("insert_text"),
	COPY_TEXT("copy_text"),
	OPEN_LINKS("open_links"),
	EMAIL_DRAFT("email_draft"),
	CALENDAR_DRAFT("calendar_draft"),
	SHARE("share");

	public static final EnumIndexedList registry = new EnumIndexedList(values());

	public final String key;

	AgentAction(String key) {
		this.key = key;
	}

	public String getId() {
		return key;
	}

	/** The action with this key, or null. */
	public static AgentAction fromId(String key) {
		for (AgentAction action : values()) {
			if (action.key.equals(key)) {
				return action;
			}
		}
		return null;
	}
}
