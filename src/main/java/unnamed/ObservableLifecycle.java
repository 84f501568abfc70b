package unnamed;

import androidx.lifecycle.LifecycleObserver;

/**
 * A lifecycle that observers are added to and removed from (androidx Lifecycle, for this
 * package's owner type).
 */
public abstract class ObservableLifecycle {

    public abstract void addObserver(LifecycleObserver observer);

    public abstract void removeObserver(LifecycleObserver observer);

}
