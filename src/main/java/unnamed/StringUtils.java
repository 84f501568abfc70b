package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {

	private StringUtils() {
	}


	public static boolean isNullOrEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}


	/**
	 * True for null, empty or whitespace-only text.
	 */
	public static boolean isBlank(CharSequence text) {
		return text == null || TextUtils2.trim(text).length() == 0;
	}


	public static String concat(String prefix, String value) {
		return prefix + value;
	}


	public static String concatSuffix(String value, String suffix) {
		return value + suffix;
	}


	/**
	 * Splits at every occurrence of any delimiter. The int is the Kotlin default-arguments mask
	 * (ignoreCase and limit left at their defaults), not a limit: "v1:a:b" gives three parts.
	 */
	public static List split(CharSequence text, String[] delimiters, int defaultsMask) {
		List parts = new ArrayList<>();
		String source = text.toString();
		int start = 0;
		int index = 0;
		while (index <= source.length()) {
			String match = null;
			for (String delimiter : delimiters) {
				if (!delimiter.isEmpty() && source.startsWith(delimiter, index)) {
					match = delimiter;
					break;
				}
			}
			if (match != null) {
				parts.add(source.substring(start, index));
				index += match.length();
				start = index;
			} else {
				index++;
			}
		}
		parts.add(source.substring(start));
		return parts;
	}
}
