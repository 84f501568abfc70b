package unnamed;

/**
 * One agent action the user approved, with the fields its type uses; the times are ISO-8601.
 */
public final class ActionRequest {

	public final AgentAction type;
	public final String text;
	public final String url;
	public final String email;
	public final String subject;
	public final String body;
	public final String title;
	public final String description;
	public final String startTime;
	public final String endTime;


	public ActionRequest(AgentAction type, String text, String url, String email, String subject, String body,
			String title, String description, String startTime, String endTime) {
		this.type = type;
		this.text = text;
		this.url = url;
		this.email = email;
		this.subject = subject;
		this.body = body;
		this.title = title;
		this.description = description;
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
