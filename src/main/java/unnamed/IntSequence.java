package unnamed;

/**
 * A source sequence and the transform applied to each of its items.
 */
public final class IntSequence {
	public Object source;
	public Object transform;
}
