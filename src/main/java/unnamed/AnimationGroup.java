package unnamed;

import java.util.ArrayList;

/**
 * Animations run as one group (core's ViewPropertyAnimatorCompatSet).
 */
public final class AnimationGroup {
	public final ArrayList animations = new ArrayList();
	public AnimationEndCallback endCallback;
	public boolean running;
}
