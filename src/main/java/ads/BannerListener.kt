/*
 * Relays AdMob banner view events to the owning AdMobBanner's callback: clicks, load failures and
 * impressions are forwarded, while close, load and open are only logged. Every forwarding call
 * reads owner.callback, a lateinit field, so the owner's load must have set it before any event
 * arrives.
 */
package ads

import android.content.Context
import app.ads.AdHelper
import app.install.AdLogger
import app.tasks.LogHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.model.AdError2
import app.model.AdEvent

class BannerListener(
    val activity: Context,
    val owner: AdMobBanner
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        AdLogger.getInstance().log(owner.adName + AdHelper.decodeString("", ""))
        // The click event carries owner.adTag as its identifier.
        owner.callback.onAdClicked(
            activity,
            AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), owner.adTag)
        )
    }

    override fun onAdClosed() {
        super.onAdClosed()
        LogHelper.appendAndLog(StringBuilder(), owner.adName, "", "", AdLogger.getInstance())
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // The logged text and the AdError2 text are built the same way: the name, a decoded
        // string, the error code, another decoded string, then the message.
        AdLogger.getInstance().log("${owner.adName}${AdHelper.decodeString("", "")}${loadAdError.code}${AdHelper.decodeString("", "")}${loadAdError.message}")
        owner.callback.onAdFailed(
            activity,
            AdError2("${owner.adName}${AdHelper.decodeString("", "")}${loadAdError.code}${AdHelper.decodeString("", "")}${loadAdError.message}")
        )
    }

    override fun onAdImpression() {
        super.onAdImpression()
        owner.callback.onAdImpression(activity)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        LogHelper.appendAndLog(StringBuilder(), owner.adName, "", "", AdLogger.getInstance())
    }

    override fun onAdOpened() {
        super.onAdOpened()
        LogHelper.appendAndLog(StringBuilder(), owner.adName, "", "", AdLogger.getInstance())
    }
}
