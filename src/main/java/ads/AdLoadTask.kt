package ads

import app.consent.ConsentBase as AdProvider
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

class AdLoadTask(
        private val shouldLoad: Boolean,
        private val activeBanner: AdProvider,
        private val parentActivity: Activity,
        private val adListener: AdProvider.Callback?,
        private val adType: Int) : Runnable {

    override fun run() {
        when (adType) {
            0 -> {
                val bannerAd = activeBanner as AdManagerBanner
                if (shouldLoad) {
                    val bannerRequestData = bannerAd.loadParams
                    val safeContext = parentActivity.applicationContext
                    try {
                        val adView = AdManagerAdView(safeContext)
                        bannerAd.adView = adView
                        adView.setAdSizes(bannerAd.computeAdSize(parentActivity))
                        val unitId = bannerRequestData.unitId as String
                        bannerAd.adUnitId = unitId
                        bannerAd.adView?.adUnitId = unitId
                        val adBuilder = AdManagerAdRequest.Builder()
                        if (!DownloadScheduler.isDownloadEnabled(safeContext) && !VolumeLimiter.isMusicActive2(safeContext)) {
                            AdMobManager.setAppMuted(false)
                        }
                        bannerAd.adView?.loadAd(AdManagerAdRequest(adBuilder))
                        bannerAd.adView?.adListener = BannerAdListener(bannerAd, parentActivity, safeContext)
                    } catch (e: Throwable) {
                        bannerAd.callback.onAdFailed(safeContext, AdError2(bannerAd.adName + AdHelper.decodeString("", "")))
                        AdLogger.instance().logError(e)
                    }
                } else {
                    (adListener as BannerListener).onAdFailed(parentActivity, AdError2(bannerAd.adName + AdHelper.decodeString("", "")))
                }
            }
            1 -> {
                val interstitialAd = activeBanner as AdManagerInterstitial
                if (shouldLoad) {
                    val safeContext = parentActivity.applicationContext
                    val interstitialRequestData = interstitialAd.loadParams
                    try {
                        val unitId = interstitialRequestData.unitId as String
                        interstitialAd.adUnitId = unitId
                        val requestBuilder = AdManagerAdRequest.Builder()
                        val shouldMute = DownloadScheduler.isDownloadEnabled(safeContext) || VolumeLimiter.isMusicActive2(safeContext)
                        interstitialAd.reportDismiss = shouldMute
                        AdMobManager.setAppMuted(shouldMute)
                        AdManagerInterstitialAd.load(safeContext.applicationContext, unitId, AdManagerAdRequest(requestBuilder), InterstitialLoadCallback(interstitialAd, safeContext))
                    } catch (e: Throwable) {
                        interstitialAd.callback.onAdFailed(safeContext, AdError2(interstitialAd.adName + AdHelper.decodeString("", "")))
                        AdLogger.instance().logError(e)
                    }
                } else {
                    val adError = AdError2(interstitialAd.adName + AdHelper.decodeString("", ""))
                    (adListener as InterstitialListener).onAdFailed(parentActivity, adError)
                }
            }
            else -> {
                val adRequesterRewardedVideo = activeBanner as RewardedAdProvider
                if (shouldLoad) {
                    val requestData = adRequesterRewardedVideo.serverParams
                    val applicationContext = parentActivity.applicationContext
                    try {
                        adRequesterRewardedVideo.adUnitId = (requestData.unitId as String)
                        val callback = RewardedFullScreenCallback(applicationContext, adRequesterRewardedVideo, parentActivity)
                        val requestBuilder = AdManagerAdRequest.Builder()
                        val shouldMute = DownloadScheduler.isDownloadEnabled(applicationContext) || VolumeLimiter.isMusicActive2(applicationContext)
                        adRequesterRewardedVideo.skipTracking = shouldMute
                        AdMobManager.setAppMuted(shouldMute)
                        RewardedAd.load(applicationContext.applicationContext, adRequesterRewardedVideo.adUnitId, AdManagerAdRequest(requestBuilder), RewardedLoadCallback(adRequesterRewardedVideo, callback, applicationContext))
                    } catch (e: Throwable) {
                        adRequesterRewardedVideo.callback.onAdFailed(applicationContext, AdError2(adRequesterRewardedVideo.adTag + AdHelper.decodeString("", "")))
                        AdLogger.instance().logError(e)
                    }
                } else {
                    (adListener as RewardedListener?)?.onAdFailed(parentActivity, AdError2(adRequesterRewardedVideo.adTag + AdHelper.decodeString("", "")))
                }
            }
        }
    }
}
