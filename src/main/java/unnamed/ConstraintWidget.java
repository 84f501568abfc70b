/*
 * Data holder for one widget in constraint analysis. Public fields carry its parent, run links,
 * anchors, group ids, sizing and bias. Subclasses supply whether it is chained, its length, its
 * spacing and the anchor lookup by type.
 */
package unnamed;

/**
 * A widget as the constraint analyzer sees it (constraintlayout's solver ConstraintWidget).
 */
public abstract class ConstraintWidget {
	public ConstraintWidget parent;
	public StageSource run;
	public StageSource dispatcher;
	public ConstraintAnchor top;
	public ConstraintAnchor bottom;
	public ConstraintAnchor leftAnchor;
	public ConstraintAnchor rightAnchor;
	public ConstraintAnchor baselineAnchor;
	public ConstraintAnchor centerAnchor;
	public int horizontalGroupId;
	public int verticalGroupId;
	public ConstraintAnchor[] anchors;
	public int[] sizeBehaviours;
	public int dimensionBehaviour;
	public int dimensionRatioSide;
	public float dimensionRatio;
	public int matchMode;
	public float bias;
	public float verticalBias;
	public boolean fixed;
	public boolean hasBaseline;
	public int baselineDistance;
	public int y;
	public String debugName;

	public abstract boolean isChained();

	public abstract int getLength();

	public abstract int getSpacing();

	/**
	 * This class gives no mapping from type to anchor; each subclass decides it.
	 */
	public abstract ConstraintAnchor getAnchor(int type);
}
