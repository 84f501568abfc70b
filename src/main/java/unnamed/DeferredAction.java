package unnamed;

/** Asks the web keyboard for its key layout again, after a release (0) or a size change (1). */
public final class DeferredAction implements Runnable {
	public final GestureTrailView view;
	public final int kind;

	public DeferredAction(GestureTrailView view, int kind) {
		this.view = view;
		this.kind = kind;
	}

	@Override
	public final void run() {
		view.requestKeyLayout();
	}
}
