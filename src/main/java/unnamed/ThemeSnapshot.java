/*
 * Pairs a ColorStateList with the Configuration and theme it was resolved under, keeping the theme
 * only as its hash code.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemeSnapshot {
   public final ColorStateList colorStateList;
   public final Configuration configuration;
   public final int themeHash;

   public ThemeSnapshot(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
      this.colorStateList = colorStateList;
      this.configuration = configuration;
      int hash;
      // A null theme gets hash 0, which is indistinguishable from a theme whose hashCode is 0.
      if (theme == null) {
         hash = 0;
      } else {
         hash = theme.hashCode();
      }

      this.themeHash = hash;
   }
}
