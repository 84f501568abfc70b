/*
 * Wraps a PersonalTypingActivity as a no-argument Kotlin function: invoking it calls one of two
 * static methods on that activity, chosen by a selector fixed at construction, and returns that
 * call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.tortera.kboard.settings.PersonalTypingActivity;

public final class ActivityValueSupplier implements Function0 {
   public final int selector;
   public final PersonalTypingActivity activity;

   public ActivityValueSupplier(PersonalTypingActivity activity, int selector) {
      this.selector = selector;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      // Selector 0 opens the word adder; every other value, negatives included, falls through to
      // the phrase adder.
      switch(this.selector) {
         case 0:
            return PersonalTypingActivity.openWordAdder(this.activity);
         default:
            return PersonalTypingActivity.openPhraseAdder(this.activity);
      }
   }
}
