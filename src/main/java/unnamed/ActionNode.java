package unnamed;

/**
 * A listener attached to a TaskQueue (transition's TransitionListenerAdapter, methods renamed).
 */
public abstract class ActionNode {
	public void onAttach(TaskQueue queue) {
	}

	public void onDetach(TaskQueue queue) {
	}
}
