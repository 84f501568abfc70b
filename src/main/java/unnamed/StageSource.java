/*
 * Holds the per-direction state a widget run shares with its dependency nodes; start, end and
 * dispatcher are built for every instance with this run as owner, and subclasses supply resolve,
 * applyPosition, reset and isSkippable.
 */
package unnamed;

/**
 * One direction of a widget in the constraint analyzer (constraintlayout's analyzer WidgetRun).
 */
public abstract class StageSource implements Dependency {
	public final ConstraintWidget widget;
	public ExtentCalculator run;
	/**
	 * Field initialisers run before the constructor body, so these nodes and the dispatcher
	 * receive this while widget is still null.
	 */
	public DependencyNode start = new DependencyNode(this);
	public DependencyNode end = new DependencyNode(this);
	public DependencyNode startNode;
	public DependencyNode endNode;
	public StagedDispatcher dispatcher = new StagedDispatcher(this);
	public int dimension;
	public int state;
	public int mode;
	public boolean ready;

	public StageSource(ConstraintWidget widget) {
		this.widget = widget;
	}

	public static void connect(DependencyNode node, DependencyNode target, int offset) {
	}

	public static DependencyNode findDependency(ConstraintAnchor anchor) {
		return null;
	}

	public void setupDependency(DependencyNode node, DependencyNode target, int direction, StagedDispatcher size) {
	}

	public void applyAnchors(ConstraintAnchor start, ConstraintAnchor end, int orientation) {
	}

	public long duration() {
		return 0;
	}

	public abstract void resolve();

	public abstract void applyPosition();

	public abstract void reset();

	public abstract boolean isSkippable();
}
