package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * A lifecycle that records its current state.
 */
public abstract class LifecycleRegistry extends ObservableLifecycle {
	public Lifecycle.State state;
}
