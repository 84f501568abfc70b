package unnamed;

/**
 * The word at the end of a text, with its length in chars.
 */
public final class WordMatch {
	public final int length;
	public final String word;


	public WordMatch(int length, String word) {
		this.length = length;
		this.word = word;
	}

}
