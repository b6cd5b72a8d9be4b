package app.task

import android.os.Build
import android.view.Window

object WindowHelper {
    /** Lets the navigation bar stay transparent (no contrast scrim), as edge-to-edge drawing needs. */
    @JvmStatic
    fun configureNavigationBar(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }
}
