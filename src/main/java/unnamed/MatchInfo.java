package unnamed;

import java.util.regex.Matcher;

import kotlin.ranges.RangesKt;

/**
 * A regex match: the matcher positioned on it and the input it ran over.
 */
public final class MatchInfo {
	public final Matcher matcher;
	public final CharSequence input;
	/** The match's groups by index; the match itself answers {@link #getGroup}. */
	public final MatchInfo groups = this;

	public MatchInfo(Matcher matcher, CharSequence input) {
		this.matcher = matcher;
		this.input = input;
	}

	/**
	 * Group index's text and range, or null when that group took no part in the match.
	 */
	public MatchGroup getGroup(int index) {
		int start = matcher.start(index);
		return start < 0 ? null : new MatchGroup(matcher.group(index), RangesKt.until(start, matcher.end(index)));
	}
}
