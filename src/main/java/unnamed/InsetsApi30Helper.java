/*
 * Static one-line wrappers around platform calls for SDK-extension level, insets-animation
 * construction, window-insets building and content capture. Each forwards its arguments unchanged
 * and keeps no state.
 */
package unnamed;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsApi30Helper {
   public static int getSdkExtensionVersion() {
      // Returns the extension level reported for SDK level 30.
      return SdkExtensions.getExtensionVersion(30);
   }

   public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
      return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
   }

   /**
    * The duration is passed through in milliseconds, as the platform constructor takes it.
    */
   public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
      return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
   }

   public static void doNothing() {
   }

   public static void markImportantForContentCapture(View view) {
      view.setImportantForContentCapture(2);
   }

   /**
    * The insets apply to every type in the mask.
    */
   public static void applyInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
      builder.setInsets(typeMask, insets);
   }
}
