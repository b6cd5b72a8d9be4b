package app.compat

import android.os.Build
import android.view.WindowManager

object CutoutHelper {
    /** Lets a full-screen window draw into the display cutout on the short edges. */
    @JvmStatic
    fun applyCutoutMode(attrs: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
