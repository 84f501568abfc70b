package unnamed;

import com.tortera.kboard.settings.PersonalTypingActivity;

public final class ActivityValueSupplier implements Computation {
   public final int selector;
   public final PersonalTypingActivity activity;

   public ActivityValueSupplier(PersonalTypingActivity activity, int selector) {
      this.selector = selector;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch(this.selector) {
         case 0:
            return PersonalTypingActivity.openWordAdder(this.activity);
         default:
            return PersonalTypingActivity.openPhraseAdder(this.activity);
      }
   }
}
