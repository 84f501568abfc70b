/*
 * Restores and saves the state of a SavedStateRegistry through a Bundle stored under one fixed
 * key. performRestore must run once, before the owner's lifecycle reaches STARTED; it attaches the
 * registry if needed and keeps the nested bundle. performSave merges any restored state still held
 * with a fresh snapshot from every registered provider.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

import java.util.Map;
import java.util.Set;

public final class SavedStateRegistryHelper {
    public final SavedStateRegistry owner;
    public final StateRegistryFacade registry;

	public SavedStateRegistryHelper(final SavedStateRegistry owner) {
        this.owner = owner;
        this.registry = new StateRegistryFacade(owner);
    }

	public final void performRestore(final Bundle savedState) {
        SavedStateRegistry owner = this.owner;
        LifecycleOwner lifecycleOwner = owner.lifecycleOwner;
        if (!owner.attached) {
            owner.performAttach();
        }
        // Restoring at STARTED or any later state throws, and the message includes the current
        // state.
        if (((LifecycleRegistry) lifecycleOwner.getLifecycle()).state.compareTo(Lifecycle.State.STARTED) >= 0) {
            String message = "performRestore cannot be called when owner is " + ((LifecycleRegistry) lifecycleOwner.getLifecycle()).state;
            throw new IllegalStateException(message.toString());
        }
        // A second restore on the same registry fails through Dispatcher.fail.
        if (!owner.restored) {
            owner.restoredState = savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                    ? savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
            owner.restored = true;
            return;
        }
        Dispatcher.fail("SavedStateRegistry was already restored.");
    }

	public final void performSave(final Bundle outBundle) {
    	SavedStateRegistry owner = this.owner;
        Bundle state = new Bundle();
        Bundle restoredState = owner.restoredState;
        // Restored entries are copied first so they survive another save; a provider with the same
        // key overwrites its entry, because providers are written afterwards.
        if (restoredState != null) {
            state.putAll(restoredState);
        }

        // The registry's lock is held while the providers are iterated and asked for their state.
        synchronized (owner.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) owner.providers.entrySet()) {
                String key = (String) entry.getKey();
                Bundle saved = ((SavedStateProvider) entry.getValue()).saveState();
                state.putBundle(key, saved);
            }
        }

        // Nothing is written to outBundle when there is neither restored nor provider state.
        if (!state.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }
}
