/*
 * Prepares an AdMob banner whose view is held in a field of type zzbsz. load checks the activity,
 * request and server parameters and reports any missing one to the caller's BannerListener. It
 * then copies the refresh interval, two layout resource ids, the ad unit id and flags from the
 * bundle, and hands off to AdMobManager.initialize with a BannerInitCallback. The fields filled
 * here are state for that callback and for destroy, so load must succeed before callback or
 * loadParams are read.
 */
package ads

import android.app.Activity
import android.os.Bundle
import app.ads.AdHelper
import app.ads2.BannerListener
import app.consent.BaseAdView2
import dalledor.level.leveltool.leveler.R
import app.consent.ConsentBase
import app.install.AdLogger
import app.tasks.LogHelper
import app.text.BundleCreator
import app.params.ServerParams
import com.google.android.gms.internal.ads.zzbsz
import com.obrobex.admob.AdMobManager
import app.model.AdError2
import app.model.AdRequest2

class AdMobBanner : BaseAdView2() {
    val adName: String = AdHelper.decodeString("", "")
    var adTag = ""

    lateinit var loadParams: ServerParams
    lateinit var callback: BannerListener

    var adView: zzbsz? = null
    var childDirected: Boolean = false
    var skipInit: Boolean = false
    /**
     * Read from KEY_FREQUENCY with a default of 1 whenever a bundle is present; otherwise it is
     * kept as is.
     */
    var refreshSeconds = 1
    var adUnitId: String? = null
    /**
     * Both layout ids fall back to these same resources when the bundle lacks their keys, so a
     * bundle never leaves them at 0.
     */
    var nativeLayoutId = R.layout.zjapp_ad_banner_jd
    var containerLayoutId = R.layout.zjapp_ad_banner_jr

    companion object {
        val KEY_FREQUENCY = AdHelper.decodeString("", "")
        val KEY_NATIVE_LAYOUT = AdHelper.decodeString("", "")
        val KEY_CONTAINER_LAYOUT = AdHelper.decodeString("", "")
        val KEY_CHILD_DIRECTED = AdHelper.decodeString("", "")
        val KEY_AD_UNIT_ID = AdHelper.decodeString("", "")
        val KEY_SKIP_INIT = AdHelper.decodeString("", "")
    }

    /**
     * Keyed on adTag, not adUnitId; adTag starts empty and load does not change it.
     */
    override fun getAdKey(): String {
        val builder = StringBuilder().append(adName).append('@')
        return BundleCreator.appendAndBuild(adTag, builder)
    }

    @Synchronized
    override fun destroy(activity: Activity?) {
        try {
            // Errors from destroy are logged, and the reference is cleared only if destroy returns
            // normally.
            adView?.run { destroy() }
            adView = null
        } catch (e: Throwable) {
            AdLogger.getInstance().logError(e)
        }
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

        this.callback = callback as BannerListener
        this.loadParams = params
        // Without a bundle the previously loaded settings are kept.
        val bundle = params.bundle as Bundle?
        if (bundle != null) {
            this.childDirected = bundle.getBoolean(KEY_CHILD_DIRECTED)
            this.refreshSeconds = (loadParams.bundle as Bundle).getInt(KEY_FREQUENCY, 1)
            this.nativeLayoutId = (loadParams.bundle as Bundle).getInt(KEY_NATIVE_LAYOUT, R.layout.zjapp_ad_banner_jd)
            this.containerLayoutId = (loadParams.bundle as Bundle).getInt(KEY_CONTAINER_LAYOUT, R.layout.zjapp_ad_banner_jr)
            this.adUnitId = (loadParams.bundle as Bundle).getString(KEY_AD_UNIT_ID, "")
            this.skipInit = (loadParams.bundle as Bundle).getBoolean(KEY_SKIP_INIT)
        }

        // Uses the current childDirected, which keeps the previous value when no bundle came with
        // this request.
        if (childDirected) {
            AdsSetup.configureMobileAds()
        }

        AdMobManager.initialize(
            activity,
            skipInit,
            BannerInitCallback(activity, this, this.callback)
        )
    }
}
