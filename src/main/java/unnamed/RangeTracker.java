/*
 * Forwards a lifecycle event to delegate with range held at the lower of its old value and the
 * event's target state, then sets range to that target.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class RangeTracker {
    public LifecycleEventObserver delegate;
    public Lifecycle.State range;

    public final void trackRange(LifecycleOwner lifecycleOwner, Lifecycle.Event boundsSource) {
        Lifecycle.State newBounds = boundsSource.getTargetState();
        Lifecycle.State bounds = this.range;
        // range must be set before the first call, or this throws NullPointerException.
        bounds.getClass();
        this.range = newBounds.compareTo(bounds) < 0 ? newBounds : bounds;
        this.delegate.onStateChanged(lifecycleOwner, boundsSource);
        this.range = newBounds;
    }
}
