// Stand-in for a myTarget SDK window helper (obfuscated; named here by what it does): lets the full-screen
// ad activity draw behind the system bars (edge to edge) on API 30+.
package display;

import android.os.Build;
import android.view.Window;

public class EdgeToEdgeWindow {
    public static void prepareWindow(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        }
    }
}
