// Stand-in for a myTarget SDK system-bar helper (obfuscated, given this name by the decompiler): light content on a dark status bar.
package statusbar;

import android.view.WindowInsetsController;

public class DarkStatusBar {
    public static void apply(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
