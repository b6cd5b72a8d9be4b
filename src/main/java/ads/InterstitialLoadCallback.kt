/*
 * Receives the result of an Ad Manager interstitial load for an AdManagerInterstitial. On failure
 * it reports the error code and message to the owner's callback and then logs. On success it
 * stores the ad on the owner, which makes the owner's isLoaded true, reports the load, and
 * attaches a PaidEventListener for paid events.
 */
package ads

import android.content.Context
import android.os.Build
import app.ads.AdHelper
import app.install.AdLogger
import app.tasks.LogHelper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import app.model.AdError2
import app.model.AdEvent
import revenue.PaidEventListener

class InterstitialLoadCallback(
    val owner: AdManagerInterstitial,
    val activity: Context?
) : AdManagerInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        val interstitial = owner
        interstitial.callback.onAdFailed(
            activity,
            AdError2("${interstitial.adName}${AdHelper.decodeString("", "")}${loadAdError.code}${AdHelper.decodeString("", "")}${loadAdError.message}")
        )
        AdLogger.getInstance().log(LogHelper.startBuilder(interstitial.adName).append(AdHelper.decodeString("", "")).toString())
    }

    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
        super.onAdLoaded(interstitialAd)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Immersive mode is turned on only on API level 35 (VANILLA_ICE_CREAM) and above.
            interstitialAd.setImmersiveMode(true)
        }

        val interstitial = owner
        // Stored before onAdLoaded so a callback that checks isLoaded or shows the ad finds it
        // set.
        interstitial.interstitialAd = interstitialAd
        interstitial.callback.onAdLoaded(
            activity,
            null,
            AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), interstitial.adUnitId)
        )

        interstitial.interstitialAd?.setOnPaidEventListener(PaidEventListener(4, activity, interstitial))

        LogHelper.appendAndLog(StringBuilder(), interstitial.adName, "", "", AdLogger.getInstance())
    }
}
