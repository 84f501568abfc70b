package unnamed;

/** A word a revert restored, with the position it ends at. */
public final class ComposingRecord {
	public final int position;
	public final String text;

	public ComposingRecord(int position, String text) {
		this.position = position;
		this.text = text;
	}
}
