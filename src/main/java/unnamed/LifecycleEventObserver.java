package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * Receives every state change of a {@link LifecycleOwner} (androidx LifecycleEventObserver, for
 * this package's owner type).
 */
public interface LifecycleEventObserver extends LifecycleObserver {

	void onStateChanged(LifecycleOwner owner, Lifecycle.Event event);
}
