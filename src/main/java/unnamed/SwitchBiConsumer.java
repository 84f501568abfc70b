package unnamed;

import java.util.function.BiConsumer;

public final class SwitchBiConsumer implements BiConsumer {

    public final int kind;

    public final Target target;

    public SwitchBiConsumer(Target target, int kind) {

        this.kind = kind;
        this.target = target;

    }

    /**
     * Every kind stores the pair in the target, which must be a CorrectionDictionary or the cast
     * throws.
     */
    @Override
    public final void accept(Object obj, Object obj2) {

        switch (this.kind) {

            case 0:
                ((CorrectionDictionary) this.target).put(obj, obj2);

                return;

            default:
                ((CorrectionDictionary) this.target).put(obj, obj2);

        }

    }

}
