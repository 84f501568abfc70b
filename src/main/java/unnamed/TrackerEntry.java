/*
 * An entry that joins an owner's tracker and reports changes to it. While registered, owner points
 * to an EntryOwner whose entries list holds this entry, and whose tracker may hold it as current
 * or in its active and pending collections. unregister undoes all of that and has the tracker
 * update. setPaused recomputes active and notifies the tracker only when active changes.
 */
package unnamed;

public final class TrackerEntry
{
    public final EntryListener listener;
    public EntryOwner owner;
    public boolean active;
    public final EntryRequest request;
    public boolean paused;
    
    public final void unregister() {
        final EntryOwner owner = this.owner;
        // Calling it again after it has run, or before registration, does nothing.
        if (owner == null) {
            return;
        }
        final EntryTracker tracker = owner.tracker;
        if (!owner.entries.remove(this)) {
            return;
        }
        tracker.getClass();
        // If this entry is the tracker's current one, the current slot, its state and its extra
        // are reset before the tracker updates.
        if (this == tracker.current) {
            if (tracker.currentState == -1) {
                this.request.getClass();
            }
            tracker.current = null;
            tracker.currentState = 0;
            tracker.currentExtra = null;
        }
        tracker.activeEntries.remove(this);
        tracker.pendingEntries.remove(this);
        // owner is cleared last, so a repeated call returns at the first check.
        this.owner = null;
        tracker.update();
    }
    
    public final void setPaused(final boolean paused) {
        this.paused = paused;
        // active is true only when both paused and the request's enabled flag are true.
        final boolean nowActive = paused && this.request.enabled;
        if (this.active != nowActive) {
            this.active = nowActive;
            final EntryOwner owner = this.owner;
            if (owner != null) {
                final EntryTracker tracker = owner.tracker;
                if (tracker != null) {
                    tracker.update();
                }
            }
        }
    }
    
    public TrackerEntry(final EntryRequest request, final EntryListener listener) {
        request.getClass();
        final boolean enabled = request.enabled;
        this.listener = listener;
        // Starting with paused true makes active equal request.enabled, the same value
        // setPaused(true) would compute.
        this.active = enabled;
        this.request = request;
        this.paused = true;
    }
}
