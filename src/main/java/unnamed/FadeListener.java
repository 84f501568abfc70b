package unnamed;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Listener of an action mode view's fade animation; kind says which fade, owner is the callback.
 */
public final class FadeListener extends ViewPropertyAnimatorListenerAdapter {

	public final int kind;
	public final Object owner;


	public FadeListener(int kind, Object owner) {
		this.kind = kind;
		this.owner = owner;
	}
}
