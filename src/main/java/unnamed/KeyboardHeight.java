package unnamed;

/**
 * Keyboard heights offered in settings; the key is what preferences store.
 */
public enum KeyboardHeight {
	COMPACT("compact"),
	STANDARD("standard"),
	TALL("tall");

	public static final EnumIndexedList ENTRIES = new EnumIndexedList(values());

	public final String key;


	KeyboardHeight(String key) {
		this.key = key;
	}

}
