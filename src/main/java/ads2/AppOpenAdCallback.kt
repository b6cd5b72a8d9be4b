package ads2

import adevent.AdEvent
import adlistener.AppOpenEventListener
import android.app.Activity
import android.content.Context

class AppOpenAdCallback(
    val listener: AppOpenAdManager.AppOpenAdListener,
    val activity: Activity
) : AppOpenEventListener {
    override fun onAdLoaded(event: AdEvent) {
        AppOpenAdManager.loading = false
        listener.onAdLoaded()
    }

    override fun onAdClosed(ctx: Context) {
        AppOpenAdManager.loading = false
        val notLoaded = AppOpenAdManager.failedToLoad
        if (notLoaded) {
            listener.onAdFailed()
        } else {
            listener.onAdNotLoaded()
        }

        AppOpenAdManager.failedToLoad = false
        AdProviders.setRetryCount(AdProviders.retryCount - 1)

        AppOpenAdManager.appOpenAd?.let { ad ->
            ad.activeAdapter?.let { it.prepare(activity) }
            ad.callback = null
            ad.activity = null
            AppOpenAdManager.appOpenAd = null
        }
    }

    override fun onAdFailed(event: AdEvent) {
    }

    override fun onAdDismissed() {
        AppOpenAdManager.loading = false
        listener.onAdDismissed()
    }

    override fun onAdShown() {
        AppOpenAdManager.loading = false
        AppOpenAdManager.failedToLoad = true
    }
}
