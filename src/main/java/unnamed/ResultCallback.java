package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback (Kotlin (Any?) -> Any?).
 */
public interface ResultCallback extends Function1 {
}
