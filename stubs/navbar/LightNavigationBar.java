// Stand-in for a myTarget SDK system-bar helper (obfuscated, given this name by the decompiler): dark content on a light navigation bar.
package navbar;

import android.view.WindowInsetsController;

public class LightNavigationBar {
    public static void apply(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
