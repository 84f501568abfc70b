package unnamed;

/**
 * One side of a ConstraintWidget and what it is connected to (constraintlayout's solver
 * ConstraintAnchor).
 */
public abstract class ConstraintAnchor {
	public ConstraintAnchor target;

	public abstract int getMargin();
}
