package unnamed;

import java.util.ArrayList;

/**
 * A lifecycle with the observers a registry key added to it.
 */
public final class LifecycleCallbacks {
	public ObservableLifecycle lifecycle;
	public final ArrayList observers = new ArrayList();
}
