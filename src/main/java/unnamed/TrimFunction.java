/*
 * Function object that trims leading and trailing whitespace from a string wherever a Function1 is
 * expected, with TRIM as the shared instance. A null argument throws a NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

public final class TrimFunction extends FunctionReferenceImpl implements Function1 {
    public static final TrimFunction TRIM = new TrimFunction(StringsKt.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        str.getClass();
        return StringsKt.trim(str).toString();
    }

    public TrimFunction(Class owner, String name, String signature, int flags) {
        super(1, owner, name, signature, flags);
    }
}
