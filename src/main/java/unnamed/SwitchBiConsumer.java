/*
 * Adapts a Kotlin two-argument function to java.util.function.BiConsumer: accept passes both
 * values to the target and drops whatever it returns, while the kind tag selects a switch branch.
 */
package unnamed;

import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function2;

public final class SwitchBiConsumer implements BiConsumer {

    public final int kind;

    public final Function2 target;

    public SwitchBiConsumer(Function2 target, int kind) {

        this.kind = kind;
        this.target = target;

    }

    /**
     * Every kind passes the pair to the target.
     */
    @Override
    public final void accept(Object obj, Object obj2) {

        switch (this.kind) {

            case 0:
                this.target.invoke(obj, obj2);

                return;

            default:
                this.target.invoke(obj, obj2);

        }

    }

}
