package unnamed;

/**
 * A widget that lays out other widgets (constraintlayout's solver HelperWidget).
 */
public abstract class HelperLayoutWidget extends ConstraintWidget {
	public ConstraintWidget[] widgets;
	public int widgetCount;
}
