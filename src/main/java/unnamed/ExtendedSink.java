package unnamed;

import kotlin.Function;

/**
 * Adds no members beyond those inherited from Function.
 */
public interface ExtendedSink extends Function {
}
