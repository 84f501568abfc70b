package unnamed;

/**
 * A listener attached to a TaskQueue (transition's TransitionListenerAdapter, methods renamed:
 * onAttach is onTransitionStart, onDetach onTransitionEnd; pause and resume take no transition).
 */
public abstract class ActionNode {
	public void onAttach(TaskQueue queue) {
	}

	public void onDetach(TaskQueue queue) {
	}

	public void onTransitionCancel(TaskQueue queue) {
	}

	public void onTransitionPause() {
	}

	public void onTransitionResume() {
	}
}
