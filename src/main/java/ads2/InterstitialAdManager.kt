/*
 * Process-wide state for the single interstitial loader, with the stamps used to age it.
 * isAdAvailable can destroy a stale ad as a side effect. Both of its callers, AdController and
 * InterstitialAdCallback, go through dismissAd to release the loader.
 */
package ads2

import android.app.Activity
import app.ads2.InterstitialLoader

object InterstitialAdManager {
    @JvmField
    var interstitialAd: InterstitialLoader? = null
    @JvmField
    var showing = false
    @JvmField
    var shownAt: Long = 0
    @JvmField
    var loadedAt: Long = 0

    /**
     * Returns true only for a loaded active adapter whose shownAt is under 30 minutes old. For
     * example, while shownAt is still 0 the difference exceeds 1800000, so the ad is destroyed and
     * false is returned.
     */
    @JvmStatic
    fun isAdAvailable(activity: Activity): Boolean {
        val ad = interstitialAd
        if (ad != null) {
            val adapter = ad.activeAdapter
            if (adapter != null && adapter.isLoaded()) {
                // Ads older than 30 minutes are discarded
                if (System.currentTimeMillis() - shownAt > 1800000L) {
                    dismissAd(activity)
                    return false
                }
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun dismissAd(activity: Activity) {
        // The retry count is lowered on every call, even when there is no loader.
        AdProviders.setRetryCount(AdProviders.retryCount - 1)
        interstitialAd?.destroy(activity)
        interstitialAd = null
    }

    interface InterstitialAdListener {
        fun onAdDismissed()
        fun onAdLoaded()
        fun onAdFailedToShow()
    }
}
