package unnamed;

/** The operator request in flight: what to do, on which text, and where the result goes. */
public final class OperatorRequest {
	public final ActionKind kind;
	public final TextScope scope;
	public final String sourceText;
	public final String prompt;
	public final PendingEdit target;

	public OperatorRequest(ActionKind kind, TextScope scope, String sourceText, String prompt, PendingEdit target) {
		this.kind = kind;
		this.scope = scope;
		this.sourceText = sourceText;
		this.prompt = prompt;
		this.target = target;
	}
}
