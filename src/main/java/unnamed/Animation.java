package unnamed;

/**
 * R8-merged base of the animation listeners (IdleState, AnimationStepListener): the steps a
 * subclass overrides.
 */
public abstract class Animation {
	public Animation(int kind) {
	}

	public void start() {
	}

	public void step() {
	}

	public void finish() {
	}
}
