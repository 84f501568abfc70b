/*
 * Supplies a value on demand, chosen by the selector: either a random id or a value made by the
 * input method service.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.tortera.kboard.ime.KboardInputMethodService;

public final class IdSupplier implements Function0 {
   public final int selector;

   public IdSupplier(int selector) {
      this.selector = selector;
   }

   @Override
   public final Object invoke() {
      // Any selector other than 0 goes to the service's factory.
      switch(this.selector) {
         case 0:
            {
               // Random id between 65536 and Integer.MAX_VALUE
               return RandomProvider.source.getRandom().nextInt(2147418112) + 65536;
            }
         default:
            return KboardInputMethodService.createLazyValue();
      }
   }
}
