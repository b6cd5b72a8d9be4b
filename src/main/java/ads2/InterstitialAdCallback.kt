/*
 * Passes interstitial adapter events on to InterstitialAdListener and releases the loader before
 * each dismiss or failure. A dismissal is reported as onAdFailedToShow and a failure as
 * onAdDismissed. shownAt is stamped on load, and InterstitialAdManager.isAdAvailable uses it for
 * its age check.
 */
package ads2

import app.model.AdEvent
import app.adapter.InterstitialAdapter
import android.app.Activity
import android.content.Context

class InterstitialAdCallback(
    val listener: InterstitialAdManager.InterstitialAdListener,
    val activity: Activity
) : InterstitialAdapter {
    override fun onAdLoaded(event: AdEvent) {
        listener.onAdLoaded()
        InterstitialAdManager.shownAt = System.currentTimeMillis()
    }

    override fun onAdDismissed(ctx: Context) {
        InterstitialAdManager.dismissAd(activity)
        listener.onAdFailedToShow()
    }

    override fun onAdClicked(event: AdEvent) {
    }

    override fun onAdFailed() {
        InterstitialAdManager.dismissAd(activity)
        listener.onAdDismissed()
    }
}
