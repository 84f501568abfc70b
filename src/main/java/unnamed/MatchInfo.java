package unnamed;

import java.util.regex.Matcher;

/**
 * A regex match: the matcher positioned on it and the input it ran over.
 */
public final class MatchInfo {
	public final Matcher matcher;
	public final CharSequence input;

	public MatchInfo(Matcher matcher, CharSequence input) {
		this.matcher = matcher;
		this.input = input;
	}
}
