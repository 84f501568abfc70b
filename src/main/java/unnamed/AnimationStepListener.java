/*
 * Wraps one of two targets, picked by constructor, and `start`, `step` and `finish` branch on
 * `mode`. In mode 0 it sets the visibility of an `AnimatedView`'s view, and `index` holds the
 * visibility value to apply. In mode 1 it counts steps across an `AnimationGroup`: `finished`
 * records that the group's `onStart` has fired, and `index` counts completed steps. When the count
 * reaches the group's size, `onEnd` fires and the state resets for another run.
 */
package unnamed;

import android.view.View;

public final class AnimationStepListener extends Animation {
     public final int mode;
     public final Object target;
     public int index;
     public boolean finished;

    public AnimationStepListener(AnimationGroup animationGroup) {
        super(0);
        this.mode = 1;
        this.target = animationGroup;
        this.finished = false;
        this.index = 0;
    }

    public AnimationStepListener(AnimatedView animatedView, int i) {
        super(0);
        this.mode = 0;
        this.target = animatedView;
        // In mode 0, `index` is not a position but the visibility value that `step` applies to the
        // view.
        this.index = i;
        this.finished = false;
    }

    @Override // unnamed.Animation
    public final void step() {
        int i = this.mode;
         Object obj = this.target;
        switch (i) {
            case 0:
                // After `finish()` sets `finished`, later `step` calls leave the view's visibility
                // untouched.
                if (!this.finished) {
                    ((AnimatedView) obj).view.setVisibility(this.index);
                    return;
                }
                return;
            default:
                int i2 = this.index + 1;
                this.index = i2;
                AnimationGroup animationGroup = (AnimationGroup) obj;
                // For a group of 3 animations, the third `step` makes `index` 3 and ends the run.
                // Resetting `index`, `finished` and `running` lets the group start again from
                // zero.
                if (i2 == animationGroup.animations.size()) {
                    AnimationEndCallback animationEndCallback = animationGroup.endCallback;
                    if (animationEndCallback != null) {
                        animationEndCallback.onEnd();
                    }
                    this.index = 0;
                    this.finished = false;
                    animationGroup.running = false;
                    return;
                }
                return;
        }
    }

    @Override // unnamed.Animation
    public void finish() {
        switch (this.mode) {
            case 0:
                this.finished = true;
                return;
        }
    }

    @Override // unnamed.Animation
    public final void start() {
        int i = this.mode;
         Object obj = this.target;
        switch (i) {
            case 0:
                ((AnimatedView) obj).view.setVisibility(View.VISIBLE);
                return;
            default:
                // Fires `onStart` at most once per run, since `finished` is only cleared when the
                // run ends in `step`.
                if (!this.finished) {
                    this.finished = true;
                    AnimationEndCallback animationEndCallback = ((AnimationGroup) obj).endCallback;
                    if (animationEndCallback != null) {
                        animationEndCallback.onStart();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
