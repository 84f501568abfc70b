package unnamed;

import java.util.regex.Matcher;

/** Placeholder for a regex match result (kotlin's MatcherMatchResult) until its users come into the build. */
public final class PatternMatch {
	public final Matcher matcher;
	public final CharSequence input;

	public PatternMatch(Matcher matcher, CharSequence input) {
		this.matcher = matcher;
		this.input = input;
	}
}
