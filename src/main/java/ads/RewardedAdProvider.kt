/*
 * Adapts a Google rewarded ad to the ConsentChecker provider contract. load stores the listener
 * and server parameters, reads three flags from the extras and starts AdMobManager initialization
 * with an AdInitCallback. RewardedLoadCallback later fills rewardedAd, and
 * RewardedFullScreenCallback calls destroy after dismissal or a failed show, so a dismissed ad is
 * not shown again. isLoaded and show are synchronized on the instance.
 */
package ads

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.ads.rewarded.RewardedAd
import com.obrobex.admob.AdMobManager
import app.model.AdError2
import app.model.AdRequest2
import app.consent.ConsentBase
import app.consent.ConsentChecker
import ads.AdInitCallback
import app.tasks.ErrorReporter
import app.tasks.LogHelper
import app.install.AdLogger
import app.install.VolumeLimiter
import app.ads2.RewardedListener
import app.params.ServerParams
import revenue.PaidEventListener
import app.ads.AdHelper
import app.text.BundleCreator

class RewardedAdProvider : ConsentChecker() {

    lateinit var callback: RewardedListener
    lateinit var serverParams: ServerParams
    var rewardedAd: RewardedAd? = null
    var skipInit = false
    var childDirected = false
    var unitIdExtra: String? = null
    /**
     * When true, show does not lower the volume and RewardedFullScreenCallback does not restore
     * it.
     */
    var muted = false
    val adTag: String = AdHelper.decodeString("", "")
    var adUnitId = ""

    /**
     * Detaches the full-screen callback and drops the ad, making isLoaded false; errors go to
     * ErrorReporter instead of propagating.
     */
    override fun destroy(activity: Activity?) {
        try {
            rewardedAd?.setFullScreenContentCallback(null)
            rewardedAd = null
            AdLogger.getInstance().log(adTag + AdHelper.decodeString("", ""))
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun getAdKey(): String {
        val builder = StringBuilder().append(adTag).append('@')
        return BundleCreator.appendAndBuild(adUnitId, builder)
    }

    /**
     * Needs a non-null activity, server parameters and listener; a null listener throws
     * IllegalArgumentException, and any other gap is reported to the listener as an AdError2.
     */
    override fun load(
        activity: Activity?,
        params: AdRequest2,
        listener: ConsentBase.Callback?
    ) {
        LogHelper.appendAndLog(StringBuilder(), adTag, "", "", AdLogger.getInstance())

        if (activity != null) {
            val requestParams = params.serverParams
            if (requestParams != null && listener != null) {
                val rewardedListener = listener as RewardedListener
                this.callback = rewardedListener
                this.serverParams = requestParams

                // Without extras the flags keep their current values; a missing unit-id key yields
                // an empty string.
                val extras = requestParams.extras as Bundle?
                if (extras != null) {
                    this.childDirected = extras.getBoolean(CHILD_DIRECTED_KEY)
                    this.unitIdExtra = (serverParams.extras as Bundle).getString(UNIT_ID_KEY, "")
                    this.skipInit = (serverParams.extras as Bundle).getBoolean(SKIP_INIT_KEY)
                }

                if (childDirected) {
                    AdsSetup.configureMobileAds()
                }

                // Loading continues through AdInitCallback with this provider and the listener, so
                // this method returns before any ad is ready.
                AdMobManager.initialize(activity, skipInit, AdInitCallback(activity, this, rewardedListener, 2))
                return
            }
        }

        if (listener == null) {
            throw IllegalArgumentException(
                LogHelper.startBuilder(adTag).append(AdHelper.decodeString("", "")).toString()
            )
        }
        val error = AdError2(LogHelper.startBuilder(adTag).append(AdHelper.decodeString("", "")).toString())
        (listener as RewardedListener).onAdFailed(activity, error)
    }

    /**
     * Only checks that an ad reference is held; there is no age limit as in the app-open provider.
     */
    @Synchronized
    override fun isLoaded(): Boolean {
        return rewardedAd != null
    }

    /**
     * Returns true as soon as the SDK's show is called, before the ad appears; display and
     * dismissal are reported by RewardedFullScreenCallback. An exception on this path is printed
     * and yields false.
     */
    @Synchronized
    override fun show(activity: Activity): Boolean {
        try {
            if (rewardedAd != null) {
                if (!muted) {
                    VolumeLimiter.getInstance().lowerVolume(activity)
                }
                val applicationContext = activity.applicationContext
                // RewardedAd.show needs a reward listener, and a PaidEventListener for this
                // provider fills that role.
                rewardedAd?.show(activity, PaidEventListener(5, applicationContext, this))
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    companion object {
        @JvmField
        val CHILD_DIRECTED_KEY: String = AdHelper.decodeString("", "")

        @JvmField
        val UNIT_ID_KEY: String = AdHelper.decodeString("", "")

        @JvmField
        val SKIP_INIT_KEY: String = AdHelper.decodeString("", "")
    }
}
