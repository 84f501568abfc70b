/*
 * Base node of the constraint analyzer. It holds its source and run, a value with an offset, and
 * resolved, ready and changed flags, plus lists of the nodes it depends on and the nodes that
 * depend on it. Every method here is empty, so a node of this class does nothing when it is
 * updated, resolved, finished or reset.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A position or size in the constraint analyzer (constraintlayout's analyzer DependencyNode).
 */
public class DependencyNode implements Dependency {
	public final StageSource source;
	public StageSource run;
	public int type;
	public int value;
	public int offset;
	public boolean resolved;
	public boolean ready;
	public boolean changed;
	public final ArrayList<DependencyNode> dependencies = new ArrayList<>();
	public final ArrayList<DependencyNode> dependents = new ArrayList<>();

	public DependencyNode(StageSource source) {
		this.source = source;
	}

	@Override
	public void update(Dependency dependency) {
	}

	public void addDependency(Dependency dependency) {
	}

	public void resolveTo(int value) {
	}

	public void finish(int value) {
	}

	public void reset() {
	}
}
