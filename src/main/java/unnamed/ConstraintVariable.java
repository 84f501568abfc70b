package unnamed;

/** A solver variable with its nine strength values. */
public final class ConstraintVariable {

	public final float[] strengths = new float[9];
}
