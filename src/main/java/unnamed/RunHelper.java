package unnamed;

/**
 * The baseline distance of a VerticalRun (constraintlayout's analyzer
 * BaselineDimensionDependency).
 */
public class RunHelper extends StagedDispatcher {
	public RunHelper(StageSource run) {
		super(run);
	}
}
