package unnamed;

import java.util.List;

/**
 * The findings of one scan, ordered by start, without overlaps.
 */
public final class SensitiveFindings {
	public final List items;

	public SensitiveFindings(List items) {
		this.items = items;
	}
}
