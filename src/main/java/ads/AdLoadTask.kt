/*
 * Runnable that, depending on adType, loads a banner, interstitial or rewarded ad through the
 * Google Mobile Ads SDK for the given adapter, or reports a failure to adListener when shouldLoad
 * is false. Type 0 expects an AdManagerBanner, 1 an AdManagerInterstitial, and any other value a
 * RewardedAdProvider. Load results arrive later in BannerAdListener, InterstitialLoadCallback or
 * RewardedLoadCallback, while exceptions thrown during setup go to the adapter's own callback and
 * to AdLogger. Each load path first sets the app-wide ad sound state from DownloadScheduler and
 * VolumeLimiter.
 */
package ads

import app.consent.ConsentBase
import app.model.AdError2
import android.app.Activity
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.obrobex.admob.AdMobManager
import download.DownloadScheduler
import app.ads2.BannerListener
import app.ads2.InterstitialListener
import app.ads2.RewardedListener
import app.install.AdLogger
import app.install.VolumeLimiter
import app.ads.AdHelper

/**
 * adListener is read only when shouldLoad is false; on the loading paths all outcomes go through
 * the adapter's callback instead.
 */
class AdLoadTask(
        private val shouldLoad: Boolean,
        private val adapter: ConsentBase,
        private val parentActivity: Activity,
        private val adListener: ConsentBase.Callback?,
        private val adType: Int) : Runnable {

    override fun run() {
        when (adType) {
            0 -> {
                // The cast sits outside the try, so an adapter of another type throws
                // ClassCastException out of run instead of being reported as a failure.
                val bannerAd = adapter as AdManagerBanner
                if (shouldLoad) {
                    val bannerRequestData = bannerAd.loadParams
                    // The application context is used to create the view and talk to the SDK,
                    // while parentActivity is still used for sizing and handed to the listener.
                    val safeContext = parentActivity.applicationContext
                    try {
                        val adView = AdManagerAdView(safeContext)
                        // The view is stored on bannerAd before loading because BannerAdListener
                        // reads adHolder.adView when it reports the ad as ready.
                        bannerAd.adView = adView
                        adView.setAdSizes(bannerAd.computeAdSize(parentActivity))
                        // A unitId that is not a String throws ClassCastException here, which the
                        // catch below reports as a failed load.
                        val unitId = bannerRequestData.unitId as String
                        bannerAd.adUnitId = unitId
                        bannerAd.adView?.adUnitId = unitId
                        val adBuilder = AdManagerAdRequest.Builder()
                        // Sound is turned on only when no download is enabled and no music is
                        // active; otherwise this branch leaves the current muted state as it is.
                        if (!DownloadScheduler.isDownloadEnabled(safeContext) && !VolumeLimiter.isMusicActive(safeContext)) {
                            AdMobManager.setAppMuted(false)
                        }
                        bannerAd.adView?.loadAd(AdManagerAdRequest(adBuilder))
                        // BannerAdListener forwards load, impression, open and paid events for
                        // this view to bannerAd.callback.
                        bannerAd.adView?.adListener = BannerAdListener(bannerAd, parentActivity, safeContext)
                    } catch (e: Throwable) {
                        // The failure message is the ad name plus a decoded suffix; the Throwable
                        // itself goes only to AdLogger.
                        bannerAd.callback.onAdFailed(safeContext, AdError2(bannerAd.adName + AdHelper.decodeString("", "")))
                        AdLogger.getInstance().logError(e)
                    }
                } else {
                    (adListener as BannerListener).onAdFailed(parentActivity, AdError2(bannerAd.adName + AdHelper.decodeString("", "")))
                }
            }
            1 -> {
                val interstitialAd = adapter as AdManagerInterstitial
                if (shouldLoad) {
                    val safeContext = parentActivity.applicationContext
                    val interstitialRequestData = interstitialAd.loadParams
                    try {
                        val unitId = interstitialRequestData.unitId as String
                        interstitialAd.adUnitId = unitId
                        val requestBuilder = AdManagerAdRequest.Builder()
                        // Muted when either downloads are enabled or music is active; the flag is
                        // kept on the ad and also applied app-wide before the request.
                        val shouldMute = DownloadScheduler.isDownloadEnabled(safeContext) || VolumeLimiter.isMusicActive(safeContext)
                        interstitialAd.muted = shouldMute
                        AdMobManager.setAppMuted(shouldMute)
                        // InterstitialLoadCallback receives the loaded ad or the load error
                        // asynchronously, after run has returned.
                        AdManagerInterstitialAd.load(safeContext.applicationContext, unitId, AdManagerAdRequest(requestBuilder), InterstitialLoadCallback(interstitialAd, safeContext))
                    } catch (e: Throwable) {
                        interstitialAd.callback.onAdFailed(safeContext, AdError2(interstitialAd.adName + AdHelper.decodeString("", "")))
                        AdLogger.getInstance().logError(e)
                    }
                } else {
                    val adError = AdError2(interstitialAd.adName + AdHelper.decodeString("", ""))
                    (adListener as InterstitialListener).onAdFailed(parentActivity, adError)
                }
            }
            else -> {
                // Rewarded is the fallback for every adType other than 0 and 1.
                val rewardedProvider = adapter as RewardedAdProvider
                if (shouldLoad) {
                    val requestData = rewardedProvider.serverParams
                    val applicationContext = parentActivity.applicationContext
                    try {
                        rewardedProvider.adUnitId = (requestData.unitId as String)
                        // The full-screen callback is created before loading and passed into
                        // RewardedLoadCallback together with the provider.
                        val callback = RewardedFullScreenCallback(applicationContext, rewardedProvider, parentActivity)
                        val requestBuilder = AdManagerAdRequest.Builder()
                        val shouldMute = DownloadScheduler.isDownloadEnabled(applicationContext) || VolumeLimiter.isMusicActive(applicationContext)
                        rewardedProvider.muted = shouldMute
                        AdMobManager.setAppMuted(shouldMute)
                        // The unit id is read back from the provider, where it was stored two
                        // steps earlier from serverParams.
                        RewardedAd.load(applicationContext.applicationContext, rewardedProvider.adUnitId, AdManagerAdRequest(requestBuilder), RewardedLoadCallback(rewardedProvider, callback, applicationContext))
                    } catch (e: Throwable) {
                        rewardedProvider.callback.onAdFailed(applicationContext, AdError2(rewardedProvider.adTag + AdHelper.decodeString("", "")))
                        AdLogger.getInstance().logError(e)
                    }
                } else {
                    (adListener as RewardedListener?)?.onAdFailed(parentActivity, AdError2(rewardedProvider.adTag + AdHelper.decodeString("", "")))
                }
            }
        }
    }
}
