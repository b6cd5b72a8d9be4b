/*
 * Handles the result of a rewarded request: on success it stores the ad on the RewardedAdProvider,
 * wires the full-screen callback and a paid-event listener and notifies the listener; on failure
 * it logs and reports an AdError2 built from the SDK code and message.
 */
package ads

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.model.AdError2
import app.model.AdEvent
import app.install.AdLogger
import revenue.PaidEventListener
import app.ads.AdHelper

class RewardedLoadCallback(
    private val provider: RewardedAdProvider,
    private val fullScreenCallback: RewardedFullScreenCallback,
    private val context: Context
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        val code = error.code
        val message = error.message
        AdLogger.getInstance().log(
            provider.adTag + AdHelper.decodeString("", "") + code + AdHelper.decodeString("", "") + message
        )

        provider.callback.onAdFailed(
            context,
            AdError2(provider.adTag + AdHelper.decodeString("", "") + code + AdHelper.decodeString("", "") + message)
        )
    }

    override fun onAdLoaded(ad: RewardedAd) {
        super.onAdLoaded(ad)

        // Immersive mode is set only on API level 35 and above.
        if (Build.VERSION.SDK_INT >= 35) {
            ad.setImmersiveMode(true)
        }
        provider.rewardedAd = ad
        // The full-screen callback is attached before the listener hears of the load, so a show
        // started from onAdLoaded already has it.
        ad.setFullScreenContentCallback(fullScreenCallback)

        AdLogger.getInstance().log(provider.adTag + AdHelper.decodeString("", ""))

        provider.callback.onAdLoaded(
            context,
            null,
            AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), provider.adUnitId)
        )

        // Revenue reporting is attached only after the listener has been notified.
        provider.rewardedAd?.setOnPaidEventListener(
            PaidEventListener(5, context, provider)
        )
    }
}
