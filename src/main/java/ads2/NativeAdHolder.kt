/*
 * Holds one native ad loader, its view and its bookkeeping stamps. destroy releases the loader's
 * adapters and resets the view, loading flag and click count. The companion shares one lazily
 * created holder.
 */
package ads2

import android.app.Activity
import android.view.View
import app.ads2.BannerLoader
import app.ads.AdHelper

class NativeAdHolder {
    var nativeAd: BannerLoader? = null
    var adView: View? = null
    var loading = false
    var clickCount: Int = 0
    var shownAt: Long = 0
    var loadedAt: Long = 0
    var needReload = false
    var requestTime: Long = 0
    fun destroy(activity: Activity) {
        nativeAd?.let { ad ->
            ad.activeAdapter?.let { it.destroy(activity) }
            val pending = ad.pendingAdapter
            // The pending adapter is destroyed only when it differs from the active one, so a
            // shared adapter is not destroyed twice.
            if (pending != null && ad.activeAdapter != pending) {
                pending.destroy(activity)
            }
            ad.ad = null
            ad.activity = null
            nativeAd = null
        }
        adView = null
        loading = false
        clickCount = 0
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val instanceLazy = AdHelper.createUnsafeLazy(LazyProvider(0)) as Lazy<NativeAdHolder>
        /**
         * Every read returns the value of instanceLazy, which LazyProvider(0) creates on first
         * access.
         */
        val instance: NativeAdHolder get() = instanceLazy.value
    }
}
