package unnamed;

/**
 * The horizontal StageSource (constraintlayout's analyzer HorizontalWidgetRun).
 */
public abstract class HorizontalRun extends StageSource {
	public HorizontalRun(ConstraintWidget widget) {
		super(widget);
	}
}
