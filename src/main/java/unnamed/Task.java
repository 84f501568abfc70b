package unnamed;

/**
 * Callback whose two hooks do nothing unless overridden.
 */
public abstract class Task {

	public void onRun() {
	}

	public void onExecute() {
	}
}
