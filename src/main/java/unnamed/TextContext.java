package unnamed;

/** The text before the cursor, the character after it and the cursor position. */
public final class TextContext {
	public final String textBefore;
	public final Character charAfter;
	public final int cursor;
	public final boolean reliable;

	public TextContext(String textBefore, Character charAfter, int cursor, boolean reliable) {
		this.textBefore = textBefore;
		this.charAfter = charAfter;
		this.cursor = cursor;
		this.reliable = reliable;
	}
}
