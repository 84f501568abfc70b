package unnamed;

/**
 * A TaskQueue of queues, active while any of them runs (transition's TransitionSet).
 */
public abstract class DeferredBatch extends TaskQueue {
	public boolean active;
	public int refCount;

	public abstract void activate();

	public abstract void deactivate();
}
