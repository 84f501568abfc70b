package unnamed;

/**
 * Adds no members beyond those inherited from ExtendedIterable.
 */
public interface ExtendedSink extends ExtendedIterable {
}
