/*
 * Keeps the state of one banner slot: a loading flag, load and show times, the banner loader, its
 * view and a click counter. release tears down the loader's adapters and puts the slot back to
 * empty.
 */
package ads2

import android.app.Activity
import android.view.View
import app.ads2.BannerLoader
import app.ads.AdHelper

class AdHolder {

    @JvmField var loading: Boolean = false

    @JvmField var lastLoadTime: Long = 0L

    @JvmField var lastShowTime: Long = 0L

    @JvmField var ad: BannerLoader? = null

    @JvmField var adView: View? = null

    @JvmField var clickCount: Int = 0

    fun release(activity: Activity) {
        ad?.let { banner ->
            banner.activeAdapter?.destroy(activity)
            val pending = banner.pendingAdapter
            // The pending adapter is destroyed only when it is not the active one, so one adapter
            // is never destroyed twice.
            if (pending != null && banner.activeAdapter != pending) {
                pending.destroy(activity)
            }
            banner.ad = null
            banner.activity = null
        }
        // Clearing the fields after the loader is detached lets the slot be loaded again from
        // scratch.
        ad = null
        adView = null
        loading = false
        clickCount = 0
    }

    companion object {
        @JvmField val factory: Lazy<AdHolder> = AdHelper.createUnsafeLazy(AdHolderInitializer(0))
    }
}
