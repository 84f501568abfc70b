package unnamed;

public final class TextUtils2 {

	private TextUtils2() {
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


	/**
	 * Removes every trailing occurrence of c.
	 */
	public static String trimEnd(String text, char c) {
		int end = text.length();
		while (end > 0 && text.charAt(end - 1) == c) {
			end--;
		}
		return text.substring(0, end);
	}


	public static boolean isEmpty(CharSequence text) {
		return text.length() == 0;
	}
}
