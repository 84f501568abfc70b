package unnamed;

import kotlin.Function;

/**
 * Adds no members beyond those inherited from ExtendedIterable.
 */
public interface ExtendedSink extends Function {
}
