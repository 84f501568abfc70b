package unnamed;

/**
 * A guideline widget (constraintlayout's solver Guideline).
 */
public abstract class Guideline extends ConstraintWidget {
	public ConstraintAnchor anchor;
	public int orientation;
}
