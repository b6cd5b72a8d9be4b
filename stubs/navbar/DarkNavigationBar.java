// Stand-in for a myTarget SDK system-bar helper (obfuscated, given this name by the decompiler): light content on a dark navigation bar.
package navbar;

import android.view.WindowInsetsController;

public class DarkNavigationBar {
    public static void apply(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
