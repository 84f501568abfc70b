package unnamed;

import java.util.ArrayList;

/**
 * One side of a ConstraintWidget and what it is connected to (constraintlayout's solver
 * ConstraintAnchor).
 */
public abstract class ConstraintAnchor {
	public ConstraintAnchor target;

	public abstract int getMargin();

	public abstract void collectDependents(int orientation, WidgetCluster group, ArrayList groups);
}
