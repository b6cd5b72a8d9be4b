/*
 * Loads an Ad Manager banner. load checks its inputs and reports any missing one to the caller's
 * BannerListener as a failure. It then copies settings from the server parameter bundle into
 * fields and hands off to AdMobManager.initialize with an AdInitCallback tagged 0. The fields set
 * here (callback, loadParams, childDirected, adTag, skipInit, maxHeight) are state that later
 * steps read, so load must succeed before anything uses callback or loadParams. computeAdSize
 * turns the screen width into a banner size and picks anchored or inline adaptive from maxHeight,
 * and destroy releases the view.
 */
package ads

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import app.ads.AdHelper
import app.ads2.BannerListener
import app.consent.BaseAdView2
import app.consent.ConsentBase
import app.install.AdLogger
import app.tasks.LogHelper
import app.text.BundleCreator
import app.params.ServerParams
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.obrobex.admob.AdMobManager
import app.model.AdError2
import app.model.AdRequest2

class AdManagerBanner : BaseAdView2() {
    val adName: String = AdHelper.decodeString("", "")
    var adUnitId: String = ""

    lateinit var loadParams: ServerParams
    lateinit var callback: BannerListener

    var adView: AdManagerAdView? = null
    var childDirected: Boolean = false
    var adTag: String? = null
    var skipInit: Boolean = false
    /**
     * A value of zero or less means no height cap, and it stays -1 until a bundle is loaded. A
     * bundle without the key sets it to 0, because Bundle.getInt defaults to 0, and that also
     * means no cap.
     */
    var maxHeight = -1

    companion object {
        val KEY_CHILD_DIRECTED = AdHelper.decodeString("", "")
        val KEY_AD_TAG = AdHelper.decodeString("", "")
        val KEY_SKIP_INIT = AdHelper.decodeString("", "")
        val KEY_MAX_HEIGHT = AdHelper.decodeString("", "")
    }

    override fun getAdKey(): String {
        val builder = StringBuilder().append(adName).append('@')
        return BundleCreator.appendAndBuild(adUnitId, builder)
    }

    override fun destroy(activity: Activity?) {
        // Destroys the view, then drops the reference so a later destroy does nothing to it.
        adView?.destroy()
        adView = null
        LogHelper.appendAndLog(StringBuilder(), adName, "", "", AdLogger.getInstance())
    }

    override fun load(activity: Activity?, adRequest: AdRequest2?, callback: ConsentBase.Callback?) {
        LogHelper.appendAndLog(StringBuilder(), adName, "", "", AdLogger.getInstance())

        if (activity == null || adRequest == null) {
            (callback as BannerListener).onAdFailed(activity, AdError2(LogHelper.startBuilder(adName).append(AdHelper.decodeString("", "")).toString()))
            return
        }

        val params = adRequest.serverParams
        if (params == null) {
            (callback as BannerListener).onAdFailed(activity, AdError2(LogHelper.startBuilder(adName).append(AdHelper.decodeString("", "")).toString()))
            return
        }

        // Both lateinit fields are set only after the checks above pass; a failed load leaves them
        // as they were.
        this.callback = callback as BannerListener
        this.loadParams = params
        // Without a bundle the previously loaded settings are kept.
        val bundle = params.bundle as Bundle?
        if (bundle != null) {
            this.childDirected = bundle.getBoolean(KEY_CHILD_DIRECTED)
            this.adTag = (loadParams.bundle as Bundle).getString(KEY_AD_TAG, "")
            this.skipInit = (loadParams.bundle as Bundle).getBoolean(KEY_SKIP_INIT)
            this.maxHeight = (loadParams.bundle as Bundle).getInt(KEY_MAX_HEIGHT)
        }

        // childDirected keeps its previous value when there is no bundle, so an earlier
        // child-directed setting still applies here.
        if (childDirected) {
            AdsSetup.configureMobileAds()
        }

        AdMobManager.initialize(
            activity,
            skipInit,
            AdInitCallback(activity, this, this.callback, 0)
        )
    }

    fun computeAdSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density
        val adWidthPixels = outMetrics.widthPixels
        // Width in density-independent pixels, truncated: 1080 px at density 2.625 gives 411.43,
        // so 411.
        val adWidth = (adWidthPixels / density).toInt()

        val adSize = if (maxHeight <= 0) {
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        } else {
            AdSize.getInlineAdaptiveBannerAdSize(adWidth, maxHeight)
        }

        val logger = AdLogger.getInstance()
        logger.log("${adSize.getWidthInPixels(activity)}${AdHelper.decodeString("", "")}${adSize.getHeightInPixels(activity)}")
        logger.log("${adSize.width}${AdHelper.decodeString("", "")}${adSize.height}")

        return adSize
    }
}
