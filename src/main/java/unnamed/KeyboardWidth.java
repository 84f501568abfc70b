package unnamed;

/**
 * Keyboard alignments offered in settings; the key is what preferences store.
 */
public enum KeyboardWidth {
	FULL("full"),
	LEFT("left"),
	RIGHT("right");

	public static final EnumIndexedList ENTRIES = new EnumIndexedList(values());

	public final String key;


	KeyboardWidth(String key) {
		this.key = key;
	}

}
