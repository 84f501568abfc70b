package unnamed;

import kotlin.ranges.IntRange;

/**
 * One capture group of a match: its text and its inclusive range in the input.
 */
public final class MatchGroup {
	public final String value;
	public final IntRange range;

	public MatchGroup(String value, IntRange range) {
		this.value = value;
		this.range = range;
	}
}
