package unnamed;

/**
 * Registers a saved-state provider under key, at most once per attachment.
 */
public final class LifecycleBinding implements StateChangeObserver, AutoCloseable
{
    public boolean attached;
    public final String key;
    public final SavedStateBundle registry;
    
    @Override
    public final void onStateChanged(final LifecycleOwner lifecycleOwner, final BoundsSource event) {
        // Destroy clears attached and removes this observer, so attach can run again afterwards.
        if (event == BoundsSource.ON_DESTROY) {
            this.attached = false;
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
    
    @Override
    public final void close() {
    }
    
    public final void attach(final StateRegistry stateRegistry, final ActionHandler actionHandler) {
        stateRegistry.getClass();
        actionHandler.getClass();
        // A second attach while still attached throws IllegalStateException.
        if (!this.attached) {
            this.attached = true;
            actionHandler.onBegin(this);
            final StateProvider provider = this.registry.state.provider;
            stateRegistry.register(this.key, provider);
            return;
        }
        Dispatcher.throwIllegalState("Already attached to lifecycleOwner");
    }
    
    public LifecycleBinding(final String key, final SavedStateBundle registry) {
        this.key = key;
        this.registry = registry;
    }
}
