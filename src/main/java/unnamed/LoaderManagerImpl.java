/*
 * Loader manager bound to a lifecycle owner. The constructor obtains a LoaderViewModel from the
 * given ViewModelStore, and toString builds a debug label from identity hash codes and the owner's
 * class name.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class LoaderManagerImpl extends LoaderManager {
    public final LifecycleOwner lifecycleOwner;

    public LoaderManagerImpl(final LifecycleOwner lifecycleOwner, final ViewModelStore store) {
        this.lifecycleOwner = lifecycleOwner;
        // ViewModelProvider.get reuses the store's existing LoaderViewModel or creates one with
        // FACTORY.
        LoaderViewModel viewModel = new ViewModelProvider(store, LoaderViewModel.FACTORY).get(LoaderViewModel.class);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("LoaderManager{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" in ");
        LifecycleOwner owner = this.lifecycleOwner;
        String simpleName = owner.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the code falls back to the part of the
        // full name after the last dot; for example a.b.Outer$1 gives Outer$1.
        if (simpleName.length() <= 0) {
            simpleName = owner.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf('.');
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        builder.append(simpleName);
        builder.append('{');
        builder.append(Integer.toHexString(System.identityHashCode(owner)));
        builder.append("}}");
        return builder.toString();
    }
}
