package unnamed;

/**
 * One request to a provider: the instructions (system text) and the user's text.
 */
public final class Prompt {
	public final String system;
	public final String user;

	public Prompt(String system, String user) {
		this.system = system;
		this.user = user;
	}
}
