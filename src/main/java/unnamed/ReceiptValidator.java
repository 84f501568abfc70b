package unnamed;

import java.util.regex.Pattern;

/** A compiled regular expression (kotlin's Regex) whose whole-input match is {@link #matches}. */
public final class ReceiptValidator {
	public final Pattern pattern;

	public ReceiptValidator(String regex) {
		this.pattern = Pattern.compile(regex);
	}

	public final boolean matches(CharSequence input) {
		return pattern.matcher(input).matches();
	}
}
