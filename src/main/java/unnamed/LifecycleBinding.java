/*
 * Ties a SavedStateHandle to a saved-state registry under a key for as long as a lifecycle lasts.
 * attach succeeds once: it marks the binding attached, observes the lifecycle and registers the
 * handle's provider under the key. A second call is reported through Dispatcher.throwIllegalState.
 * At ON_DESTROY the binding clears attached and stops observing.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class LifecycleBinding implements LifecycleEventObserver, AutoCloseable
{
    /**
     * True from attach until ON_DESTROY, which blocks a second registration.
     */
    public boolean attached;
    public final String key;
    public final SavedStateHandle handle;
    
    @Override
    public final void onStateChanged(final LifecycleOwner lifecycleOwner, final Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.attached = false;
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
    
    @Override
    public final void close() {
    }
    
    public final void attach(final SavedStateRegistry stateRegistry, final ObservableLifecycle lifecycle) {
        // The getClass calls act as null checks and throw NullPointerException before any state
        // changes.
        stateRegistry.getClass();
        lifecycle.getClass();
        if (!this.attached) {
            this.attached = true;
            lifecycle.addObserver(this);
            final SavedStateRegistry.SavedStateProvider provider = this.handle.savedStateProvider();
            // The registry refuses a key that already has a provider, so the key must be unique
            // within that registry.
            stateRegistry.registerSavedStateProvider(this.key, provider);
            return;
        }
        Dispatcher.throwIllegalState("Already attached to lifecycleOwner");
    }
    
    public LifecycleBinding(final String key, final SavedStateHandle handle) {
        this.key = key;
        this.handle = handle;
    }
}
