package preload

import android.app.Activity
import dalledor.level.leveltool.leveler.ad.OpenAd

/** Splash preload: starts loading the app-open ad. */
object PreloadTask {
    @JvmStatic
    fun run(activity: Activity) {
        OpenAd.loadAd(activity)
    }
}
