package unnamed;

/**
 * A StageSource of helper references, where extent walks stop (constraintlayout's analyzer
 * HelperReferences).
 */
public abstract class RootStage extends StageSource {
	public RootStage(ConstraintWidget widget) {
		super(widget);
	}
}
