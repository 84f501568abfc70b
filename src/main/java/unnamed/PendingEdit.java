package unnamed;

/** Where a provider result is written: the range [start, end) of the field, or the cursor. */
public final class PendingEdit {
	public final TextScope scope;
	public final int start;
	public final int end;
	public final String original;

	public PendingEdit(TextScope scope, int start, int end, String original) {
		this.scope = scope;
		this.start = start;
		this.end = end;
		this.original = original;
	}
}
