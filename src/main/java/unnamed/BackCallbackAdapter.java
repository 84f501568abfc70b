/*
 * Adapts one of three callback kinds to the platform back-invoked callback, dispatching on the
 * kind code given at construction.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
   public final int kind;
   public final Object target;

   public BackCallbackAdapter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onBackInvoked() {
      int kind = this.kind;
      Object target = this.target;
      // Kinds 0 and 1 cast the target to BackPressHandler and BackCallback, and any other kind
      // runs it as a Runnable, so a mismatched target throws ClassCastException on back.
      switch(kind) {
      case 0:
         ((BackPressHandler) target).onBackPressed();
         return;
      case 1:
         ((BackCallback) target).handleOnBack();
         return;
      default:
         ((Runnable) target).run();
      }
   }
}
