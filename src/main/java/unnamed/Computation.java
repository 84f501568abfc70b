package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A no-argument callback (Kotlin () -> Any?).
 */
public interface Computation extends Function0 {
}
