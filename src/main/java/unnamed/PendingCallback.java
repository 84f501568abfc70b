package unnamed;

/**
 * An observer registered on a lifecycle, kept so that it can be removed again.
 */
public final class PendingCallback {
	public ObservableLifecycle source;
	public LifecycleEventObserver callback;
}
