package unnamed;

import java.util.List;

/**
 * The entries registered through one owner, and the tracker they report to.
 */
public class EntryOwner {
	public EntryTracker tracker;
	public List entries;
}
