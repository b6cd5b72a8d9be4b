package adstate

import android.app.Activity
import app.ads2.InterstitialLoader

/**
 * The interstitial kept for the splash and level screens, with the screen's error callback. Nothing in the app loads
 * one yet, so [ad] stays null until a loader is handed in.
 */
class AdState {

    fun interface Callback {
        fun onError(message: String)
    }

    @JvmField var ad: InterstitialLoader? = null
    @JvmField var callback: Callback? = null
    @JvmField var currentAd: Any? = null
    @JvmField var currentRequest: Any? = null
    @JvmField var currentListener: Any? = null

    fun showAd(activity: Activity) {
        ad?.show(activity, AdStateShowListener(this, activity.applicationContext), false)
    }

    companion object {
        @JvmField var pendingState: Any? = null

        private val instance = AdState()

        @JvmStatic
        fun getInstance(): AdState = instance
    }
}
