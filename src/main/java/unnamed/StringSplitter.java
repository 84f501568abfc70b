package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text at single-char delimiters (Kotlin split).
 */
public final class StringSplitter {

	private StringSplitter() {
	}


	/**
	 * The parts between delimiters, empty ones included. With limit n > 0 there are at most n
	 * parts and the last holds the rest; 0 means no limit.
	 */
	public static List split(String text, char[] delimiters, int limit) {
		List parts = new ArrayList();
		int start = 0;
		for (int i = 0; i < text.length() && (limit == 0 || parts.size() < limit - 1); i++) {
			for (char delimiter : delimiters) {
				if (text.charAt(i) == delimiter) {
					parts.add(text.substring(start, i));
					start = i + 1;
					break;
				}
			}
		}
		parts.add(text.substring(start));
		return parts;
	}
}
