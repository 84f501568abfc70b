package unnamed;

import androidx.lifecycle.LifecycleObserver;

/**
 * Callbacks for the start and end of an action; both must be implemented.
 */
public abstract class ActionHandler {

    public abstract void addObserver(LifecycleObserver observer);

    public abstract void removeObserver(LifecycleObserver observer);

}
