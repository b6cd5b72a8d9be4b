/*
 * Receives AdListener events from a banner AdManagerAdView and forwards them to the banner
 * holder's callback and to AdLogger. onAdLoaded reports readiness with the holder's view and unit
 * id and installs a PaidEventListener, load failures carry the SDK error code and message, and
 * onAdOpened reaches the callback as a click. onAdClicked and onAdClosed only log.
 */
package ads

import app.model.AdError2
import app.model.AdEvent
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import revenue.PaidEventListener
import app.install.AdLogger
import app.tasks.LogHelper
import app.ads.AdHelper

/**
 * activity is used only for onAdReady; every other callback receives context.
 */
class BannerAdListener(val adHolder: AdManagerBanner, val activity: Activity, val context: Context) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        LogHelper.appendAndLog(java.lang.StringBuilder(), adHolder.adName, "", "", AdLogger.getInstance())
    }

    override fun onAdClosed() {
        super.onAdClosed()
        LogHelper.appendAndLog(java.lang.StringBuilder(), adHolder.adName, "", "", AdLogger.getInstance())
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // The message is the ad name, a decoded separator, the error code, another separator and
        // the SDK message; the same string is then written to AdLogger.
        adHolder.callback.onAdFailed(context, AdError2(adHolder.adName + AdHelper.decodeString("", "") + loadAdError.code + AdHelper.decodeString("", "") + loadAdError.message)
        )
        AdLogger.getInstance().log(adHolder.adName + AdHelper.decodeString("", "") + loadAdError.code + AdHelper.decodeString("", "") + loadAdError.message)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        adHolder.callback.onAdImpression(context)
        LogHelper.appendAndLog(java.lang.StringBuilder(), adHolder.adName, "", "", AdLogger.getInstance())
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        adHolder.callback.onAdReady(activity, adHolder.adView, AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), adHolder.adUnitId))
        // A new PaidEventListener, built with the constant 3, the context and the holder, is
        // attached on every successful load of this view.
        adHolder.adView?.setOnPaidEventListener(PaidEventListener(3, context, adHolder))
        LogHelper.appendAndLog(java.lang.StringBuilder(), adHolder.adName, "", "", AdLogger.getInstance())
    }

    override fun onAdOpened() {
        super.onAdOpened()
        AdLogger.getInstance().log(adHolder.adName + AdHelper.decodeString("", ""))
        // Opening the ad is reported to the callback through onAdClicked, with the same kind of
        // AdEvent that onAdLoaded sends.
        adHolder.callback.onAdClicked(context, AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), adHolder.adUnitId))
    }
}
