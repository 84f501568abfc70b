package unnamed;

/**
 * The actions an agent request can perform, each enabled separately ("action_enabled_<key>").
 * The order is load-bearing: KboardHelper.performAction switches on the ordinal.
 */
public enum AgentAction {
	INSERT_TEXT("insert_text"),
	COPY_TEXT("copy_text"),
	OPEN_LINKS("open_links"),
	EMAIL_DRAFT("email_draft"),
	CALENDAR_DRAFT("calendar_draft"),
	SHARE("share");

	public static final EnumIndexedList ENTRIES = new EnumIndexedList(values());

	public final String key;


	AgentAction(String key) {
		this.key = key;
	}


	public String getId() {
		return key;
	}


	/** The action with this id, or null. */
	public static AgentAction fromId(String id) {
		for (AgentAction action : values()) {
			if (action.key.equals(id)) {
				return action;
			}
		}
		return null;
	}
}
