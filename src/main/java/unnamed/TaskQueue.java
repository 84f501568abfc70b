package unnamed;

/**
 * What ActionNodes attach to (transition's Transition).
 */
public abstract class TaskQueue {
	public abstract void release();

	public abstract void remove(ActionNode node);
}
