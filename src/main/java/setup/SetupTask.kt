package setup

import android.app.Activity
import com.google.android.gms.ads.MobileAds

/** Splash set-up: starts the ad SDK. */
object SetupTask {
    @JvmStatic
    fun run(activity: Activity) {
        MobileAds.initialize(activity, null)
    }
}
