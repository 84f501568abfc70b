package unnamed;

import androidx.lifecycle.LifecycleObserver;

/** The observer ActivityActionDispatcher kind 2 registers on its owner's lifecycle. */
public final class LifecycleHook implements LifecycleObserver {
	public final int kind;
	public final LifecycleOwner owner;

	public LifecycleHook(int kind, LifecycleOwner owner) {
		this.kind = kind;
		this.owner = owner;
	}
}
