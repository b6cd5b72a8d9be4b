/*
 * Puts an activity window into sticky immersive mode with the navigation bar hidden. On API 28+ it
 * first applies the cutout mode and a translucent status bar.
 */
package app.ui2

import android.os.Build
import android.view.View
import android.view.WindowManager
import base.BaseActivity
import app.compat.CutoutHelper

object ImmersiveHelper {
    fun setImmersiveMode(activity: BaseActivity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attrs = activity.window.attributes
                CutoutHelper.applyCutoutMode(attrs)
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                activity.window.setAttributes(attrs)
            }

            // Assignment replaces all earlier system UI flags instead of adding to them, and this
            // step runs on every API level.
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
