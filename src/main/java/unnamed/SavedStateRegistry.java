package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * The state a saved-state registry keeps for its owner: whether it is attached and restored, the
 * restored bundle, and its providers by key (guarded by lock).
 */
public abstract class SavedStateRegistry {
	public LifecycleOwner lifecycleOwner;
	public boolean attached;
	public boolean restored;
	public Bundle restoredState;
	public final Object lock = new Object();
	public final LinkedHashMap providers = new LinkedHashMap();

	public abstract void performAttach();
}
