/*
 * Process-wide state for the single app-open loader: the loader, an in-flight flag, a flag set on
 * completion, a pending-show flag and the start time of the last load. AdController and
 * AppOpenAdCallback read and write these fields directly.
 */
package ads2

import android.app.Activity
import app.ads2.RewardedLoader

object AppOpenAdManager {
    @JvmField
    var appOpenAd: RewardedLoader? = null
    @JvmField
    var loading = false
    @JvmField
    var failedToLoad = false
    @JvmField
    var pendingShow = false
    @JvmField
    var loadedAt: Long = 0

    @JvmStatic
    fun dismissAd(activity: Activity) {
        // The retry count is lowered on every call, even when appOpenAd is already null.
        AdProviders.setRetryCount(AdProviders.retryCount - 1)
        appOpenAd?.let { ad ->
            ad.activeAdapter?.let { it.destroy(activity) }
            ad.callback = null
            ad.activity = null
            appOpenAd = null
        }
    }

    interface AppOpenAdListener {
        fun onAdDismissed()
        fun onAdLoaded()
        fun onAdNotLoaded()
        fun onAdFailed()
    }
}
