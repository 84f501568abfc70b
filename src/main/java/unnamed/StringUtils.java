package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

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
		return text == null || trim(text).length() == 0;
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


	/**
	 * Removes leading and trailing whitespace (Character.isWhitespace).
	 */
	public static CharSequence trim(CharSequence text) {
		int start = 0;
		int end = text.length();
		while (start < end && Character.isWhitespace(text.charAt(start))) {
			start++;
		}
		while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
			end--;
		}
		return text.subSequence(start, end);
	}


	public static String removePrefix(String text, String prefix) {
		return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
	}


	/**
	 * The first count chars of text, or all of it when shorter.
	 */
	public static String take(int count, String text) {
		return text.substring(0, Math.min(count, text.length()));
	}


	/**
	 * The part after the last delimiter, or text itself when it has none.
	 */
	public static String substringAfterLast(String text, char delimiter) {
		return text.substring(text.lastIndexOf(delimiter) + 1);
	}


	public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
		String source = text.toString();
		String part = other.toString();
		for (int i = 0; i + part.length() <= source.length(); i++) {
			if (source.regionMatches(ignoreCase, i, part, 0, part.length())) {
				return true;
			}
		}
		return false;
	}


	public static boolean endsWith(String str, String str2) {
		str.getClass();
		str2.getClass();
		return str.endsWith(str2);
	}


	/**
	 * Replaces every occurrence of str2, case-sensitively. For example ("a-b-c", "-", "+") gives
	 * "a+b+c". If str2 is absent, str is returned unchanged.
	 */
	public static String replace(String str, String str2, String str3) {
		str.getClass();
		str3.getClass();
		int e0 = StringsKt.indexOf(str, str2, 0, false);
		if (e0 < 0) {
			return str;
		}
		int length = str2.length();
		// An empty pattern still advances the search by one character
		int step = 1;
		if (length >= 1) {
			step = length;
		}
		// Capacity is sized for one replacement. Because str contains str2, a negative result can
		// only mean int overflow.
		int length2 = str3.length() + (str.length() - length);
		if (length2 < 0) {
			throw new OutOfMemoryError();
		}
		StringBuilder sb = new StringBuilder(length2);
		int i = 0;
		while (true) {
			sb.append(str, i, e0).append(str3);
			i = e0 + length;
			if (e0 >= str.length() || (e0 = StringsKt.indexOf(str, str2, e0 + step, false)) <= 0) {
				break;
			}
		}
		sb.append(str, i, str.length());
		return sb.toString();
	}
}
