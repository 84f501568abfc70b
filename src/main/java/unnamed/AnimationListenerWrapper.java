package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The platform animator listener that WeakViewAnimator sets for an AnimationEndCallback.
 */
public final class AnimationListenerWrapper extends AnimatorListenerAdapter {
	public final AnimationEndCallback listener;
	public final View view;

	public AnimationListenerWrapper(AnimationEndCallback listener, View view) {
		this.listener = listener;
		this.view = view;
	}
}
