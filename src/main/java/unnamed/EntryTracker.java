package unnamed;

import java.util.List;

/**
 * Tracks the current entry and the active and pending ones; update() recomputes them.
 */
public abstract class EntryTracker {
	public TrackerEntry current;
	public int currentState;
	public Object currentExtra;
	public List activeEntries;
	public List pendingEntries;

	public abstract void update();
}
