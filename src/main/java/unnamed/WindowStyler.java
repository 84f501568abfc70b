/*
 * Styles a window's system bars. configureWindow does nothing in this class. applySystemBarColors
 * rejects null arguments, applies edge-to-edge through CommonUtils, sets the status and navigation
 * bar colors, and then sets the bars' icon appearance through WindowInsetsControllerCompat.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

public class WindowStyler {

    public void configureWindow(Window window) {}

    public void applySystemBarColors(
            SystemBarColors statusColors,
            SystemBarColors navigationColors,
            Window window,
            View view,
            boolean isLightTheme,
            boolean shouldAdjustLuminance) {

        // Each getClass throws NullPointerException on a null argument before the window is
        // touched.
        statusColors.getClass();
        navigationColors.getClass();
        window.getClass();
        view.getClass();

        CommonUtils.applyEdgeToEdge(window);

        // Pick the bar colors from the given flags.
        int statusColor = isLightTheme ? statusColors.lightColor : statusColors.darkColor;
        window.setStatusBarColor(statusColor);

        // Chosen by shouldAdjustLuminance, independently of the status bar's isLightTheme choice.
        int navigationColor = shouldAdjustLuminance ? navigationColors.lightColor : navigationColors.darkColor;
        window.setNavigationBarColor(navigationColor);

        // Choose the controller implementation for the running API level.
        WindowInsetsControllerCompat controller;
        // Every branch builds the same controller from the window and view.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new WindowInsetsControllerCompat(window, view);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new WindowInsetsControllerCompat(window, view);
        } else {
            // Legacy handling for older versions
            controller = new WindowInsetsControllerCompat(window, view);
        }

        // Light-bar appearance, meaning dark icons, is requested only when the flag is false. For
        // example, isLightTheme true shows the light color with light icons.
        controller.setAppearanceLightStatusBars(!isLightTheme);
        controller.setAppearanceLightNavigationBars(!shouldAdjustLuminance);
    }
}
