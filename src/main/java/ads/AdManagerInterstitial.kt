/*
 * Loads and shows an Ad Manager full-screen interstitial. load validates the activity and server
 * parameters, stores the callback and bundle settings, and starts AdMobManager.initialize with an
 * AdInitCallback tagged 1. InterstitialLoadCallback later stores the loaded ad in interstitialAd,
 * which is what isLoaded checks. show first tries a timeout LoadingDialog and otherwise goes
 * straight to showInterstitial, which wires full-screen events to callback, lowers the volume and
 * displays the ad. The dialog is shared state that every full-screen event and error path closes
 * through dismissDialog.
 */
package ads

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import app.ads.AdHelper
import app.ads2.InterstitialListener
import app.consent.ConsentBase
import app.consent.DialogConsentBase
import app.install.AdLogger
import app.install.VolumeLimiter
import app.tasks.LogHelper
import app.params.ServerParams
import app.text.BundleCreator
import com.obrobex.admob.AdMobManager
import ui.DialogListener
import app.model.AdEvent
import app.model.AdError2
import app.model.AdRequest2
import dialog.LoadingDialog

class AdManagerInterstitial : DialogConsentBase() {
    val adName: String = AdHelper.decodeString("", "")
    var adUnitId = ""
    var adUnitIdFallback = ""

    var interstitialAd: AdManagerInterstitialAd? = null

    lateinit var loadParams: ServerParams
    lateinit var callback: InterstitialListener

    /**
     * When false, the volume is lowered before showing and restored on dismissal or on a show
     * failure; when true, neither happens.
     */
    var muted: Boolean = false
    var adTag: String? = null
    var dialog: LoadingDialog? = null
    var childDirected: Boolean = false
    var skipInit: Boolean = false

    companion object {
        val KEY_CHILD_DIRECTED = AdHelper.decodeString("", "")
        val KEY_AD_UNIT_ID = AdHelper.decodeString("", "")
        val KEY_SKIP_INIT = AdHelper.decodeString("", "")
        val KEY_AD_UNIT_FALLBACK = AdHelper.decodeString("", "")
    }

    override fun getAdKey(): String {
        val builder = StringBuilder().append(adName).append('@')
        return BundleCreator.appendAndBuild(adUnitId, builder)
    }

    /**
     * Synchronized with destroy so a caller never sees the ad partway through destroy's clearing
     * steps.
     */
    @Synchronized
    override fun isLoaded(): Boolean = interstitialAd != null

    @Synchronized
    override fun destroy(activity: Activity?) {
        try {
            // Detaches the full-screen callback first so the dropped ad sends no more events here;
            // the dialog reference is dropped without dismissing it.
            interstitialAd?.setFullScreenContentCallback(null)
            interstitialAd = null
            dialog = null
            AdLogger.getInstance().log(adName + AdHelper.decodeString("", ""))
        } catch (e: Throwable) {
            AdLogger.getInstance().logError(e)
        }
    }

    override fun load(activity: Activity?, adRequest: AdRequest2, callback: ConsentBase.Callback?) {
        LogHelper.appendAndLog(StringBuilder(), adName, "", "", AdLogger.getInstance())

        val params = adRequest.serverParams
        if (activity == null || params == null) {
            (callback as InterstitialListener).onAdFailed(
                activity,
                AdError2(LogHelper.startBuilder(adName).append(AdHelper.decodeString("", "")).toString())
            )
            return
        }

        this.callback = callback as InterstitialListener
        this.loadParams = params

        // Without a bundle the previously loaded settings are kept.
        val bundle = params.bundle as Bundle?
        if (bundle != null) {
            this.childDirected = bundle.getBoolean(KEY_CHILD_DIRECTED)
            // adTag is read under KEY_AD_UNIT_ID, and both strings default to empty when their key
            // is absent.
            this.adTag = (loadParams.bundle as Bundle).getString(KEY_AD_UNIT_ID, "")
            this.adUnitIdFallback = (loadParams.bundle as Bundle).getString(KEY_AD_UNIT_FALLBACK, "")
            this.skipInit = (loadParams.bundle as Bundle).getBoolean(KEY_SKIP_INIT)
        }

        if (childDirected) {
            AdsSetup.configureMobileAds()
        }

        AdMobManager.initialize(
            activity,
            skipInit,
            AdInitCallback(activity, this, this.callback, 1)
        )
    }

    override fun show(context: Activity, listener: DialogConsentBase.ResultListener) {
        try {
            // buildTimeoutDialog takes the fallback unit id, a decoded string and adTag; when it
            // returns null, the ad is shown at once without a dialog.
            dialog = buildTimeoutDialog(context, adUnitIdFallback, AdHelper.decodeString("", ""), adTag)
            if (dialog != null) {
                // The result listener goes to DialogListener rather than being called here, so on
                // this path onResult is left to it.
                dialog?.dismissListener = DialogListener(this, context, listener)
                dialog?.show()
            } else {
                showInterstitial(context, listener)
            }
        } catch (e: Throwable) {
            // Any failure while building or showing closes the dialog and reports false.
            e.printStackTrace()
            dismissDialog()
            listener.onResult(false)
        }
    }

    fun dismissDialog() {
        try {
            // Can be called repeatedly: only a dialog that is showing is dismissed, and errors
            // from dismiss are printed, not thrown.
            dialog?.let {
                if (it.isShowing) it.dismiss()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showInterstitial(activity: Activity, listener: DialogConsentBase.ResultListener) {
        // Stays false unless every step up to show returns without an exception; onResult is
        // called once with it either way.
        var success = false
        try {
            interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    callback.onAdClicked(
                        activity,
                        AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), adUnitId)
                    )
                    LogHelper.appendAndLog(StringBuilder(), adName, "", "", AdLogger.getInstance())
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    if (!muted) {
                        VolumeLimiter.getInstance().restoreVolume(activity)
                    }
                    callback.onAdDismissed(activity)
                    LogHelper.appendAndLog(StringBuilder(), adName, "", "", AdLogger.getInstance())
                    dismissDialog()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    if (!muted) {
                        VolumeLimiter.getInstance().restoreVolume(activity)
                    }
                    // A failed show is reported to the callback as a dismissal, so the caller sees
                    // the same end as after a normal close.
                    callback.onAdDismissed(activity)
                    AdLogger.getInstance().log(adName + AdHelper.decodeString("", "") + adError)
                    dismissDialog()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    LogHelper.appendAndLog(StringBuilder(), adName, "", "", AdLogger.getInstance())
                }

                // The callback's impression event fires here, when the ad takes the screen, and
                // not in onAdImpression above, which only logs.
                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    callback.onAdImpression(activity)
                    LogHelper.appendAndLog(StringBuilder(), adName, "", "", AdLogger.getInstance())
                    dismissDialog()
                }
            })

            // The volume is lowered before show so that the callbacks which restore it always come
            // after the lowering.
            if (!muted) {
                VolumeLimiter.getInstance().lowerVolume(activity)
            }
            interstitialAd?.show(activity)
            success = true
        } catch (e: Exception) {
            e.printStackTrace()
            dismissDialog()
        }
        listener.onResult(success)
    }
}
