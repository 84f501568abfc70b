package unnamed;

import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adds the observer to the registry while the owner is at or above targetState, and removes it
 * again when the owner drops below.
 */
public final class LifecycleEventDispatcher implements LifecycleEventObserver {
    public final ObserverRegistry dispatcher;
    public final Lifecycle.State targetState;
    public final MenuProvider observer;

	public LifecycleEventDispatcher(final ObserverRegistry dispatcher, final Lifecycle.State targetState, final MenuProvider observer) {
        this.dispatcher = dispatcher;
        this.targetState = targetState;
        this.observer = observer;
    }

    @Override
	public final void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
        ObserverRegistry dispatcher = this.dispatcher;
        Runnable runnable = dispatcher.onChanged;
        CopyOnWriteArrayList<MenuProvider> listeners = dispatcher.listeners;
        Lifecycle.State targetState = this.targetState;
        // Event that moves the owner up into the target state
        int ordinal = targetState.ordinal();
        Lifecycle.Event downEvent = null;
        // Ordinals 2, 3 and 4 map to ON_CREATE, ON_START and ON_RESUME. Any other target has no up
        // event, so the observer is never added here.
        Lifecycle.Event upEvent = ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? null : Lifecycle.Event.ON_RESUME
                : Lifecycle.Event.ON_START : Lifecycle.Event.ON_CREATE;
        MenuProvider observer = this.observer;
        if (event == upEvent) {
            listeners.add(observer);
            runnable.run();
            return;
        }
        Lifecycle.Event destroyEvent = Lifecycle.Event.ON_DESTROY;
        // ON_DESTROY always detaches through removeListener and skips onChanged.
        if (event == destroyEvent) {
            dispatcher.removeListener(observer);
            return;
        }
        // Event that moves the owner down out of the target state
        int downOrdinal = targetState.ordinal();
        if (downOrdinal != 2) {
            if (downOrdinal != 3) {
                if (downOrdinal == 4) {
                    downEvent = Lifecycle.Event.ON_PAUSE;
                }
            } else {
                downEvent = Lifecycle.Event.ON_STOP;
            }
        } else {
            // For ordinal 2 the down event is ON_DESTROY, which the earlier check already
            // consumes.
            downEvent = destroyEvent;
        }
        if (event == downEvent) {
            listeners.remove(observer);
            // onChanged runs after each add or remove on this path.
            runnable.run();
        }
    }
}
