// Stand-in for a myTarget SDK system-bar helper (obfuscated, given this name by the decompiler): dark content on a light status bar.
package statusbar;

import android.view.WindowInsetsController;

public class LightStatusBar {
    public static void apply(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
