/*
 * Keeps a list of listeners plus a map of pending callbacks keyed by listener. The three dispatch
 * methods share one body: they skip owners whose state is below 1 and call Dispatcher.dispatch for
 * the first non-null item, so each call dispatches at most once. removeListener detaches a
 * listener from both structures and then always runs onChanged.
 */
package unnamed;

import androidx.core.view.MenuProvider;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverRegistry {
    public final Runnable onChanged;
    /**
     * A copy-on-write list lets listeners be added or removed while a dispatch is iterating,
     * because iteration walks a snapshot.
     */
    public final CopyOnWriteArrayList<MenuProvider> listeners = new CopyOnWriteArrayList<>();
    public final HashMap pending = new HashMap();

    public ObserverRegistry(Runnable runnable) {
        this.onChanged = runnable;
    }

    // Stops at the first active owner whose store holds a non-null item
    public final void dispatchVisibleChanged() {
        for (MenuProvider listener : this.listeners) {
            // Every registered listener must be a ListenerHolder, or this cast throws
            // ClassCastException.
            ListenerOwner owner = ((ListenerHolder) listener).owner;
            if (owner.state < 1) {
                continue;
            }
            for (Object item : owner.store.getItems()) {
                if (item == null) {
                    continue;
                }
                Dispatcher.dispatch();
                return;
            }
        }
    }

    public final void dispatchSyncChanged() {
        for (MenuProvider listener : this.listeners) {
            ListenerOwner owner = ((ListenerHolder) listener).owner;
            if (owner.state < 1) {
                continue;
            }
            for (Object item : owner.store.getItems()) {
                if (item == null) {
                    continue;
                }
                Dispatcher.dispatch();
                return;
            }
        }
    }

    public final void dispatchEnabledChanged() {
        for (MenuProvider listener : this.listeners) {
            ListenerOwner owner = ((ListenerHolder) listener).owner;
            if (owner.state < 1) {
                continue;
            }
            for (Object item : owner.store.getItems()) {
                if (item == null) {
                    continue;
                }
                Dispatcher.dispatch();
                return;
            }
        }
    }

    public final void removeListener(MenuProvider listener) {
        this.listeners.remove(listener);
        PendingCallback pendingCallback = (PendingCallback) this.pending.remove(listener);
        if (pendingCallback != null) {
            // The callback is unhooked from its source and cleared so the entry no longer
            // references it. onChanged runs afterwards even when the listener was never
            // registered.
            pendingCallback.source.removeObserver(pendingCallback.callback);
            pendingCallback.callback = null;
        }
        this.onChanged.run();
    }
}
