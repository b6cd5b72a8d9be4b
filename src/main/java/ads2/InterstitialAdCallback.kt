package ads2

import adevent.AdEvent
import adlistener.InterstitialEventListener
import android.app.Activity
import android.content.Context

class InterstitialAdCallback(
    val listener: InterstitialAdManager.InterstitialAdListener,
    val activity: Activity
) : InterstitialEventListener {
    override fun onAdLoaded(event: AdEvent) {
        listener.onAdLoaded()
        InterstitialAdManager.shownAt = System.currentTimeMillis()
    }

    override fun onAdClosed(ctx: Context) {
        InterstitialAdManager.dismissAd(activity)
        listener.onAdFailedToShow()
    }

    override fun onAdFailed(event: AdEvent) {
    }

    override fun onAdDismissed() {
        InterstitialAdManager.dismissAd(activity)
        listener.onAdDismissed()
    }
}
