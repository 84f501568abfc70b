/*
 * A lifecycle owner that also exposes a saved-state registry.
 */
package unnamed;

public interface SavedStateRegistryOwner extends LifecycleOwner {
   SavedStateRegistry getSavedStateRegistry();
}
