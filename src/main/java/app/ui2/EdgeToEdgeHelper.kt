/*
 * Sets up edge-to-edge drawing with transparent system bar scrims, and installs a window-insets
 * listener on a root view.
 */
package app.ui2

import android.os.Build
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.task.WindowHelper
import app.handlers.Analytics
import androidx.activity.ComponentActivity

object EdgeToEdgeHelper {
    fun applyInsets(root: ViewGroup) {
        // Replaces any insets listener already set on root.
        ViewCompat.setOnApplyWindowInsetsListener(root, Analytics(19))
    }

    fun setEdgeToEdge(activity: ComponentActivity, isDark: Boolean) {
        // 0 as an ARGB colour is fully transparent.
        val scrimTransparent = 0
        activity.enableEdgeToEdge(
            if (isDark)
                SystemBarStyle.light(
                    scrimTransparent,
                    scrimTransparent)
            else
                SystemBarStyle.dark(
                    scrimTransparent)
        )

        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.configureNavigationBar(window)
        }

        // Runs after enableEdgeToEdge, so the transparent navigation bar colour is the last one
        // set on the window.
        window.setNavigationBarColor(scrimTransparent)
    }
}
