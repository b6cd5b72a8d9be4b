package ads2

import android.app.Activity
import android.view.View
import app.ads2.BannerLoader
import app.common.AppUtils

class NativeAdHolder {
    var nativeAd: BannerLoader? = null
    var adView: View? = null
    var loading = false
    var failCount: Int = 0
    var shownAt: Long = 0
    var loadedAt: Long = 0

    fun destroy(activity: Activity) {
        nativeAd?.let { ad ->
            ad.activeAdapter?.let { it.prepare(activity) }
            val pending = ad.pendingAdapter
            if (pending != null && ad.activeAdapter != pending) {
                pending.prepare(activity)
            }
            ad.ad = null
            ad.activity = null
            nativeAd = null
        }
        adView = null
        loading = false
        failCount = 0
    }

    companion object {
        @JvmField
        val sharedInstance = AppUtils.createUnsafeLazy(LazyProvider(0))
    }
}
