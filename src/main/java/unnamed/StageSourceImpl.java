package unnamed;

/**
 * The horizontal StageSource (constraintlayout's analyzer HorizontalWidgetRun).
 */
public abstract class StageSourceImpl extends StageSource {
	public StageSourceImpl(ConstraintWidget widget) {
		super(widget);
	}
}
