/*
 * Forwards each ValueAnimator frame to an AnimatedPanel, passing the animated value as progress
 * along with the reference fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {

	public final AnimatedPanel panel;
	public final float reference;


	public AnimatedValueListener(AnimatedPanel panel, float reference) {
		this.panel = panel;
		this.reference = reference;
	}


	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		Object value = animation.getAnimatedValue();
		// The cast needs an animator that produces Float values; any other value type throws
		// ClassCastException here.
		Float progress = (Float) value;
		panel.updateProgress(progress, reference);
	}

}
