/*
 * Forwards display events of a loaded rewarded ad to the RewardedAdProvider's listener, restores
 * the volume that show lowered, and destroys the provider after dismissal or a failed show so
 * isLoaded turns false.
 */
package ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.model.AdEvent
import app.tasks.LogHelper
import app.install.AdLogger
import app.install.VolumeLimiter
import app.ads.AdHelper

class RewardedFullScreenCallback(
    private val context: Context,
    private val provider: RewardedAdProvider,
    private val activity: Activity
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        provider.callback.onAdClicked(
            context,
            AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), provider.adUnitId)
        )
        LogHelper.appendAndLog(StringBuilder(), provider.adTag, "", "", AdLogger.getInstance())
    }

    override fun onAdDismissedFullScreenContent() {
        AdLogger.getInstance().log(provider.adTag + AdHelper.decodeString("", ""))

        // Skipped when muted, matching show, which lowers the volume only when not muted.
        if (!provider.muted) {
            VolumeLimiter.getInstance().restoreVolume(context)
        }

        provider.callback.onAdDismissed(context)

        // Clears the ad so it cannot be shown twice and a new load is required.
        provider.destroy(activity)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        super.onAdFailedToShowFullScreenContent(error)
        AdLogger.getInstance().log(
            provider.adTag + AdHelper.decodeString("", "") + error.code +
                AdHelper.decodeString("", "") + error.message
        )

        if (!provider.muted) {
            VolumeLimiter.getInstance().restoreVolume(context)
        }

        // A failed show reaches the listener as a dismissal, not as an error.
        provider.callback.onAdDismissed(context)

        provider.destroy(activity)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        LogHelper.appendAndLog(StringBuilder(), provider.adTag, "", "", AdLogger.getInstance())
    }

    override fun onAdShowedFullScreenContent() {
        AdLogger.getInstance().log(provider.adTag + AdHelper.decodeString("", ""))

        // The listener's impression event is raised when the ad appears on screen, while
        // onAdImpression only logs.
        provider.callback.onAdImpression(context)
    }
}
