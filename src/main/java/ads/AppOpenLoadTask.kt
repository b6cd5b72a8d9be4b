/*
 * Runnable that issues the app-open request for an AppOpenAdProvider, or reports failure when
 * shouldLoad is false. It reads the server parameters and flags stored by the provider's load, so
 * it must run after that call. It leaves adUnitId, loadCallback and muted on the provider for the
 * load callback, destroy and show to use.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.obrobex.admob.AdMobManager
import app.model.AdError2
import download.DownloadScheduler
import app.install.AdLogger
import app.install.VolumeLimiter
import app.ads2.InterstitialListener
import app.ads.AdHelper

class AppOpenLoadTask(
    private val shouldLoad: Boolean,
    private val provider: AppOpenAdProvider,
    private val activity: Activity,
    private val loadCallback: InterstitialListener
) : Runnable {

    override fun run() {
        if (shouldLoad) {
            val requestParams = provider.serverParams
            val appContext = activity.applicationContext

            // Child-directed request configuration is applied before the request is built.
            if (provider.childDirected) {
                AdMobManager.configureRequests()
            }

            try {
                // A non-String ad unit id fails this cast and lands in the catch below as a load
                // failure.
                provider.adUnitId = requestParams.adUnitId as String
                val request = AdRequest.Builder()

                // Stored on the provider so destroy can release it; the !! below relies on this
                // assignment.
                provider.loadCallback = AppOpenLoadCallback(provider, appContext)

                // App audio for ads is muted while downloads are enabled or music is active; muted
                // also stops show from changing the volume.
                val shouldMuteMedia = DownloadScheduler.isDownloadEnabled(appContext) ||
                    VolumeLimiter.isMusicActive(appContext)
                provider.muted = shouldMuteMedia
                AdMobManager.setAppMuted(shouldMuteMedia)

                AppOpenAd.load(
                    appContext,
                    provider.adUnitId,
                    request.build(),
                    provider.loadCallback!!
                )
            } catch (t: Throwable) {
                // Any error while building or starting the request, including the cast above, is
                // reported to the provider's listener and logged.
                provider.callback.onAdFailed(appContext, AdError2(provider.adTag + AdHelper.decodeString("", "")))
                AdLogger.getInstance().logError(t)
            }
        } else {
            // This failure goes to the listener given to this task rather than the provider's
            // callback.
            loadCallback.onAdFailed(activity, AdError2(provider.adTag + AdHelper.decodeString("", "")))
        }
    }
}
