/*
 * Adapts a Google app-open ad to the DialogConsentBase provider contract. load stores the listener
 * and server parameters, reads three flags from the extras and starts AdMobManager initialization
 * with an AppOpenInitListener. AppOpenLoadTask, when run, sets adUnitId and muted and requests the
 * ad, and AppOpenLoadCallback stores the result in appOpenAd together with loadTimestamp. show
 * depends on load having run first, because its callbacks use the lateinit callback set there. The
 * load callback and the show callbacks synchronize on the inherited lock while they touch shared
 * state.
 */
package ads

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.obrobex.admob.AdMobManager
import app.model.AdError2
import app.model.AdEvent
import app.model.AdRequest2
import app.analytics.Analytics
import app.consent.ConsentBase
import app.consent.DialogConsentBase
import app.tasks.LogHelper
import app.install.AdLogger
import app.install.VolumeLimiter
import app.ads2.InterstitialListener
import app.params.ServerParams
import app.ads.AdHelper
import app.text.BundleCreator

class AppOpenAdProvider : DialogConsentBase() {

    /**
     * Set by AppOpenLoadCallback on success and cleared by destroy, by dismissal and by isLoaded
     * once the ad is too old.
     */
    var appOpenAd: AppOpenAd? = null
    lateinit var callback: InterstitialListener
    lateinit var serverParams: ServerParams
    /**
     * Kept so destroy can release the load callback that AppOpenLoadTask creates.
     */
    var loadCallback: AppOpenLoadCallback? = null
    var adUnitIdExtra: String? = null
    var childDirected = false
    var skipInit = false
    /**
     * Set by AppOpenLoadTask; when true, show neither lowers nor restores the volume.
     */
    var muted = false
    val adTag: String = AdHelper.decodeString("", "")
    var adUnitId = ""
    /**
     * Epoch milliseconds of the last successful load; -1 means no ad has loaded yet.
     */
    var loadTimestamp = -1L

    /**
     * Detaches the full-screen callback, then drops the ad and the load callback; any exception is
     * logged instead of rethrown.
     */
    override fun destroy(activity: Activity?) {
        try {
            appOpenAd?.setFullScreenContentCallback(null)
            appOpenAd = null
            loadCallback = null

            AdLogger.getInstance().log(adTag + AdHelper.decodeString("", ""))
        } catch (e: Throwable) {
            AdLogger.getInstance().logError(e)
        }
    }

    override fun getAdKey(): String {
        val builder = StringBuilder().append(adTag).append('@')
        return BundleCreator.appendAndBuild(adUnitId, builder)
    }

    /**
     * Proceeds only with a non-null activity and server parameters; otherwise it reports an
     * AdError2 to the listener, which is cast to InterstitialListener on both paths.
     */
    override fun load(
        activity: Activity?,
        params: AdRequest2,
        listener: ConsentBase.Callback?
    ) {
        LogHelper.appendAndLog(StringBuilder(), adTag, "", "", AdLogger.getInstance())

        if (activity != null) {
            val requestParams = params.serverParams
            if (requestParams != null) {
                val interstitialListener = listener as InterstitialListener
                this.callback = interstitialListener
                this.serverParams = requestParams

                // Without extras the three flags keep their current values, which on a fresh
                // instance are false, null and false; a missing unit-id key yields an empty
                // string.
                val extras = requestParams.extras as Bundle?
                if (extras != null) {
                    this.childDirected = extras.getBoolean(CHILD_DIRECTED_KEY)
                    this.adUnitIdExtra = (serverParams.extras as Bundle).getString(UNIT_ID_KEY, "")
                    this.skipInit = (serverParams.extras as Bundle).getBoolean(SKIP_INIT_KEY)
                }

                // Child-directed configuration is applied before AdMobManager is initialized.
                if (childDirected) {
                    AdsSetup.configureMobileAds()
                }

                // Loading continues through AppOpenInitListener with the activity, this provider
                // and the listener, so this method returns before any ad is ready.
                AdMobManager.initialize(activity, skipInit, AppOpenInitListener(activity, this, interstitialListener))
                return
            }
        }

        val error = AdError2(LogHelper.startBuilder(adTag).append(AdHelper.decodeString("", "")).toString())
        (listener as InterstitialListener).onAdFailed(activity, error)
    }

    override fun isLoaded(): Boolean {
        // Before any load, loadTimestamp is -1, so deltaTime is about the current epoch time in
        // milliseconds, far above the limit, and the method returns false.
        val deltaTime = System.currentTimeMillis() - loadTimestamp
        // A loaded app-open ad is dropped after four hours
        if (deltaTime > 14400000L) {
            appOpenAd = null
            return false
        }
        return appOpenAd != null
    }

    /**
     * Reports false at once when no fresh ad is held; otherwise the outcome arrives later through
     * listener.onResult from the full-screen callbacks.
     */
    override fun show(activity: Activity?, listener: DialogConsentBase.ResultListener) {
        if (activity == null) {
            throw IllegalArgumentException(AdHelper.decodeString("", ""))
        }

        if (isLoaded()) {
            val fullScreenCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    callback.onAdClicked(
                        activity,
                        AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), adUnitId)
                    )
                    LogHelper.appendAndLog(StringBuilder(), adTag, "", "", AdLogger.getInstance())
                }

                // Restores the volume, tells the listener, then detaches the callback and drops
                // the ad so the next isLoaded returns false and a new load is needed.
                override fun onAdDismissedFullScreenContent() {
                    if (!muted) {
                        VolumeLimiter.getInstance().restoreVolume(activity)
                    }
                    Analytics.logDecoded("", "KcjFBOSC", AdLogger.getInstance())
                    callback.onAdDismissed(activity)
                    appOpenAd?.setFullScreenContentCallback(null)
                    appOpenAd = null
                }

                // Restores the volume lowered in show and reports false to the show listener.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    AdHelper.decodeString("", "")
                    synchronized(lock) {
                        if (!muted) {
                            VolumeLimiter.getInstance().restoreVolume(activity)
                        }
                        AdLogger.getInstance().log(AdHelper.decodeString("", "") + adError.message)
                        listener.onResult(false)
                    }
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    LogHelper.appendAndLog(StringBuilder(), adTag, "", "", AdLogger.getInstance())
                }

                override fun onAdShowedFullScreenContent() {
                    AdHelper.decodeString("", "")
                    synchronized(lock) {
                        AdLogger.getInstance().log(adTag + AdHelper.decodeString("", ""))
                        listener.onResult(true)
                    }
                }
            }

            // Attached before show so every full-screen event of this display reaches the new
            // callback.
            appOpenAd?.setFullScreenContentCallback(fullScreenCallback)

            // Lowered here and restored on dismissal or a failed show; both sides skip the change
            // when muted.
            if (!muted) {
                VolumeLimiter.getInstance().lowerVolume(activity)
            }

            appOpenAd?.show(activity)
        } else {
            listener.onResult(false)
        }
    }

    /**
     * Keys of the server extras that load reads for the child-directed flag, the unit id and the
     * skip-init flag.
     */
    companion object {
        @JvmField
        val CHILD_DIRECTED_KEY: String = AdHelper.decodeString("", "")

        @JvmField
        val UNIT_ID_KEY: String = AdHelper.decodeString("", "")

        @JvmField
        val SKIP_INIT_KEY: String = AdHelper.decodeString("", "")
    }
}
