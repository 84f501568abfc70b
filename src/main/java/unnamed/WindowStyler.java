package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class WindowStyler {

    /**
     * Does nothing here; subclasses may override it.
     */
    public void configureWindow(Window window) {}

    public void applySystemBarColors(
            SystemBarColors statusColors,
            SystemBarColors navigationColors,
            Window window,
            View view,
            boolean isLightTheme,
            boolean shouldAdjustLuminance) {

        // Each getClass call throws NullPointerException on a null argument before the window is
        // touched.
        statusColors.getClass();
        navigationColors.getClass();
        window.getClass();
        view.getClass();

        CommonUtils.prepareWindow(window);

        // Pick the bar colors from the given flags.
        int statusColor = isLightTheme ? statusColors.lightColor : statusColors.darkColor;
        window.setStatusBarColor(statusColor);

        int navigationColor = shouldAdjustLuminance ? navigationColors.lightColor : navigationColors.darkColor;
        window.setNavigationBarColor(navigationColor);

        // Choose the controller implementation for the running API level.
        WindowController controller;
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new WindowControllerApi35(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new WindowControllerApi30(window);
        } else {
            // Legacy handling for older versions
            controller = new WindowControllerLegacy(window);
        }

        // The light-bar flags are the inverse of the flags that picked the colors, e.g.
        // isLightTheme true requests non-light status bars.
        controller.setLightStatusBars(!isLightTheme);
        controller.setLightNavigationBars(!shouldAdjustLuminance);
    }
}
