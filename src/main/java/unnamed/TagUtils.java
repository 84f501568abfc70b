/*
 * Validates and normalizes user text into tags and labels, returning null on rejection. toTag
 * trims, drops one leading ";;", lowercases and accepts only a slug of 1 to 24 characters. toLabel
 * trims, NFC-normalizes, accepts 1 to 48 characters of letter and mark runs joined by apostrophes
 * or hyphens, then lowercases.
 */
package unnamed;

import java.text.Normalizer;
import java.util.Locale;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class TagUtils {

	public static final Regex wordPattern = new Regex(
			"[\\p{L}\\p{M}]+(?:['’-][\\p{L}\\p{M}]+)*");

	public static final Regex slugPattern = new Regex(
			"[a-z0-9][a-z0-9_-]{0,23}");

	/**
	 * Finds ";;" plus a slug at the end of the text, either at its start or after whitespace;
	 * unlike slugPattern it allows uppercase, so the group is not lowercased yet.
	 */
	public static final Regex tagPattern =
			new Regex("(?:^|\\s);;([A-Za-z0-9][A-Za-z0-9_-]{0,23})$");

	// ---- Conversion --------------------------------------------------------

	public static String toTag(String label) {
		String candidate = StringsKt.removePrefix(StringsKt.trim(label).toString(), ";;");
		String tag = candidate.toLowerCase(Locale.ROOT);
		// For example, " ;;Work_Notes " becomes "work_notes" and passes, while "_x" fails because
		// the first character must be a letter or digit.
		if (slugPattern.matches(tag)) {
			return tag;
		} else {
			return null;
		}
	}

	public static String toLabel(String slug) {
		String candidate = Normalizer.normalize(StringsKt.trim(slug).toString(), Normalizer.Form.NFC);
		String label;
		int n = candidate.length();
		if (1 <= n && n < 49) {
			String it = wordPattern.matches(candidate) ? candidate : null;
			if (it != null) {
				String value = it;
				boolean any = false;
				// The label must contain at least one character that Character.isLetter accepts.
				for (int i = 0; i < value.length(); i++) {
					if (Character.isLetter(value.charAt(i))) {
						any = true;
						break;
					}
				} // for
				label = any ? it : null;
            } else {
				label = null;
			}
        } else {
			label = null;
		}
		return label != null ? label.toLowerCase(Locale.ROOT) : null;
	}
}
