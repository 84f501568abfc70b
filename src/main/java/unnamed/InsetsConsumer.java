/*
 * Stores Insets in per-type slots and replays them to subclass hooks. setInsets writes one value
 * into the slot of every type bit set in a mask, and applyInsets reads the slots back: the first
 * two become one navigation value, then the slots for types 16, 32 and 64 go to onTop, onBottom
 * and onSides when filled. applyInsets does nothing until setInsets has created the array.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public abstract class InsetsConsumer {
    public final WindowInsetsCompat consumer;

    public Insets[] insets;

    public abstract void setVisibleInsets(Insets insets);
    public abstract void setNavigation(Insets insets);
    public abstract WindowInsetsCompat getRoot();

    public InsetsConsumer() { this(new WindowInsetsCompat((WindowInsetsCompat) null)); }

    public InsetsConsumer(WindowInsetsCompat insets) { consumer = insets; }

    public void onSides(Insets insets) {
    }

    public void onBottom(Insets insets) {
    }

    public void onTop(Insets insets) {
    }

    public final void applyInsets() {
        if (insets != null) {
            // Slots 0 and 1 fall back to consumer.getInsets(1) and getInsets(2) when unset,
            // and the pair is combined for navigation.
            var result = insets[0];
            var result1 = insets[1];
            result1 = result1 == null ? consumer.getInsets(2) : result1;
            // Insets.max takes the larger value on each edge, so left 8 in one and left 0 in the
            // other gives left 8.
            result = Insets.max(result == null ? consumer.getInsets(1) : result, result1);
            setNavigation(result);
            result = insets[InsetsTypes.indexOf(16)];
            if (result != null) {
                onTop(result);
            }

            result = insets[InsetsTypes.indexOf(32)];
            if (result != null) {
                onBottom(result);
            }

            result = insets[InsetsTypes.indexOf(64)];
            if (result != null) {
                onSides(result);
            }
        }

    }

    public void setInsets(int joinedInsets, Insets insets) {
        if (this.insets == null) {
            this.insets = new Insets[10];
        }

        // Visits the ten single-bit values 1 to 512, one per array slot, so a mask of 48 stores
        // the same Insets object under both the 16 and 32 slots.
        for(int bit = 1; bit <= 512; bit <<= 1) {
            if ((joinedInsets & bit) != 0) {
                this.insets[InsetsTypes.indexOf(bit)] = insets;
            }
        }

    }
}
