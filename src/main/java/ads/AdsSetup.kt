package ads

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.internal.client.zzey
import app.ads.AdHelper
import com.obrobex.admob.AdmobNative

object AdsSetup {

    @JvmField
    val bannerAdClassName: String
    @JvmField
    val adLoaderClassName: String
    @JvmField
    val adViewClassName: String
    @JvmField
    val interstitialAdClassName: String
    @JvmField
    val rewardedAdClassName: String
    @JvmField
    val nativeAdClassName: String

    // the app-open adapter OpenAd requests
    @JvmField
    val adapterName: String = AppOpenAdProvider::class.java.name

    init {
        AdHelper.decodeString("", "")
        AdHelper.decodeString("", "")
        AdHelper.decodeString("", "")
        AdHelper.decodeString("", "")
        bannerAdClassName = AdManagerBanner::class.java.name
        AdHelper.decodeString("", "")
        adLoaderClassName = AdmobNative::class.java.name
        AdHelper.decodeString("", "")
        adViewClassName = AdPlaceholder::class.java.name
        AdHelper.decodeString("", "")
        interstitialAdClassName = AdManagerInterstitial::class.java.name
        AdHelper.decodeString("", "")
        rewardedAdClassName = RewardedAdProvider::class.java.name
        AdHelper.decodeString("", "")
        nativeAdClassName = AppOpenAdProvider::class.java.name
        AdHelper.decodeString("", "")
    }

    @JvmStatic
    fun configureMobileAds() {
        val clientSettings = zzey.d()
        val builder = clientSettings.h.a()
        AdHelper.decodeString("", "")
        builder.c(1)
        builder.b(AdHelper.decodeString("", ""))
        val configuration = builder.a()
        MobileAds.b(configuration)
    }
}
