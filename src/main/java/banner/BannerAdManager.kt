package banner

import android.app.Activity
import app.adapter.BannerAdapter
import app.ads2.BannerLoader
import app.analytics.AnalyticsLogger
import app.filters.KeyFilter
import app.keys.AdKeys
import ads2.AdProviders

/** Loads a screen's banner for a placement (its unit id) through the app's banner waterfall. */
class BannerAdManager {
    private var loader: BannerLoader? = null

    fun load(activity: Activity, placement: String, source: String, callback: BannerAdapter) {
        loader?.let { it.activeAdapter?.destroy(activity) }
        val requests = AnalyticsLogger(callback)
        requests.addAll(AdKeys.buildList(activity, source, KeyFilter(placement, 2)))
        val bannerLoader = BannerLoader()
        loader = bannerLoader
        bannerLoader.start(activity, requests, AdProviders.interstitialEnabled)
    }

    companion object {
        private val instance = BannerAdManager()

        @JvmStatic
        fun getInstance(): BannerAdManager = instance
    }
}
