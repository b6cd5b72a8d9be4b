/*
 * Turns RewardedAdapter events from an app-open load into AppOpenAdListener calls, clearing
 * AppOpenAdManager.loading on every event except clicks. onAdCompleted only sets failedToLoad. A
 * later onAdDismissed reads that flag to choose onAdFailed over onAdNotLoaded, then resets it.
 */
package ads2

import app.model.AdEvent
import app.adapter.RewardedAdapter
import android.app.Activity
import android.content.Context

class AppOpenAdCallback(
    val listener: AppOpenAdManager.AppOpenAdListener,
    val activity: Activity
) : RewardedAdapter {
    override fun onAdLoaded(event: AdEvent) {
        AppOpenAdManager.loading = false
        listener.onAdLoaded()
    }

    override fun onAdDismissed(ctx: Context) {
        AppOpenAdManager.loading = false
        val notLoaded = AppOpenAdManager.failedToLoad
        if (notLoaded) {
            listener.onAdFailed()
        } else {
            listener.onAdNotLoaded()
        }

        AppOpenAdManager.failedToLoad = false
        // Lowers the retry count and tears the loader down the same way AppOpenAdManager.dismissAd
        // does.
        AdProviders.setRetryCount(AdProviders.retryCount - 1)

        AppOpenAdManager.appOpenAd?.let { ad ->
            ad.activeAdapter?.let { it.destroy(activity) }
            ad.callback = null
            ad.activity = null
            AppOpenAdManager.appOpenAd = null
        }
    }

    override fun onAdClicked(event: AdEvent) {
    }

    override fun onAdFailed() {
        AppOpenAdManager.loading = false
        // In AdController this raises attempts, so the retry that follows uses the interstitial
        // path.
        listener.onAdDismissed()
    }

    override fun onAdCompleted() {
        AppOpenAdManager.loading = false
        AppOpenAdManager.failedToLoad = true
    }
}
