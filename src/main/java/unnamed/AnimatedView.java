package unnamed;

import android.view.View;

/**
 * The view whose visibility an AnimationStepListener sets (appcompat's AbsActionBarView).
 */
public final class AnimatedView {
	public View view;
}
