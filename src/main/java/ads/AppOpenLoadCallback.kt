/*
 * Receives the outcome of the app-open request made by AppOpenLoadTask and writes it into the
 * shared AppOpenAdProvider under the provider's lock, then tells the provider's listener.
 */
package ads

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import app.model.AdError2
import app.model.AdEvent
import app.install.AdLogger
import revenue.PaidEventListener
import app.ads.AdHelper

class AppOpenLoadCallback(
    private val provider: AppOpenAdProvider,
    private val context: Context
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        AdHelper.decodeString("", "")
        // On failure the stored ad is cleared, so isLoaded returns false, and the listener gets an
        // AdError2 that carries the SDK message.
        synchronized(provider.lock) {
            provider.appOpenAd = null

            provider.callback.onAdFailed(
                context,
                AdError2(provider.adTag + AdHelper.decodeString("", "") + error.message)
            )

            AdLogger.getInstance().log(provider.adTag + AdHelper.decodeString("", "") + error.message)
        }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        AdHelper.decodeString("", "")
        synchronized(provider.lock) {
            // Immersive mode is set only on API level 35 and above.
            if (Build.VERSION.SDK_INT >= 35) {
                ad.setImmersiveMode(true)
            }
            provider.appOpenAd = ad
            // Starts the age window that isLoaded checks against its limit.
            provider.loadTimestamp = System.currentTimeMillis()

            provider.callback.onAdLoaded(
                context,
                null,
                AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), provider.adUnitId)
            )

            // Revenue events of this ad go to a PaidEventListener built with this provider,
            // attached after the listener is notified.
            provider.appOpenAd?.setOnPaidEventListener(
                PaidEventListener(5, context, provider)
            )

            AdLogger.getInstance().log(provider.adTag + AdHelper.decodeString("", ""))
        }
    }
}
