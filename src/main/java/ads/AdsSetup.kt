/*
 * Exposes the adapter class names as @JvmField static fields and offers one method that applies a
 * global request configuration to MobileAds. Each name is taken from ::class.java.name in the
 * initializer, so it follows the class if it is renamed or moved; nativeAdClassName and
 * adapterName both hold AppOpenAdProvider's name.
 */
package ads

import com.google.android.gms.ads.MobileAds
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

    /**
     * Starts from the current global configuration via toBuilder so its other settings are kept,
     * marks requests as child-directed with the value 1, sets a decoded maximum content rating,
     * and installs the result for all later ad requests.
     */
    @JvmStatic
    fun configureMobileAds() {
        val builder = MobileAds.getRequestConfiguration().toBuilder()
        AdHelper.decodeString("", "")
        builder.setTagForChildDirectedTreatment(1)
        builder.setMaxAdContentRating(AdHelper.decodeString("", ""))
        val configuration = builder.build()
        MobileAds.setRequestConfiguration(configuration)
    }
}
