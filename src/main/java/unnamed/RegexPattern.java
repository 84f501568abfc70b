package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression (Kotlin Regex): whole-input test, replace-all and find-all.
 */
public final class RegexPattern {
	public final String pattern;
	public final Pattern nativePattern;

	public RegexPattern(String pattern) {
		this(0, pattern);
	}

	/**
	 * flags are java.util.regex.Pattern flags; 0 for none.
	 */
	public RegexPattern(int flags, String pattern) {
		this.pattern = pattern;
		this.nativePattern = Pattern.compile(pattern, flags);
	}

	public boolean matches(CharSequence input) {
		return nativePattern.matcher(input).matches();
	}

	/**
	 * Replaces every match; $n in replacement refers to group n.
	 */
	public String replace(CharSequence input, String replacement) {
		return nativePattern.matcher(input).replaceAll(replacement);
	}

	/**
	 * Every match in input from the start, in order; after an empty match the search moves on by
	 * one char.
	 */
	public static List findAll(RegexPattern regex, CharSequence input) {
		List matches = new ArrayList();
		Matcher matcher = regex.nativePattern.matcher(input);
		Object match = matcher.find(0) ? new MatchInfo(matcher, input) : null;
		while (match != null) {
			matches.add(match);
			match = MatchNextReference.INSTANCE.invoke(match);
		}
		return matches;
	}
}
