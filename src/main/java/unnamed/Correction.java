package unnamed;

/** A word before the cursor and the word that replaces it. */
public final class Correction {
	public final String original;
	public final String replacement;

	public Correction(String original, String replacement) {
		this.original = original;
		this.replacement = replacement;
	}
}
