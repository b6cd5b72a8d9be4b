/*
 * Tracks the state of a native ad in a NativeAdHolder as banner events arrive. A ready view is
 * stored and announced through onLoaded, and clicks are counted. The second click clears the ad's
 * container and destroys the holder.
 */
package ads2

import app.model.AdEvent
import app.adapter.BannerAdapter
import android.view.View
import android.view.ViewGroup
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity

class NativeAdCallback(
    val holder: NativeAdHolder,
    val onLoaded: () -> Unit,
    val activity: SettingActivity
) : BannerAdapter {
    /**
     * onLoaded runs only when a view is present, but the click count and load time are reset
     * either way.
     */
    override fun onAdReady(view: View?, event: AdEvent) {
        if (view != null) {
            holder.adView = view
            onLoaded()
        }
        holder.clickCount = 0
        holder.loadedAt = System.currentTimeMillis()
    }

    override fun onAdClicked(event: AdEvent) {
        val clicks = holder.clickCount + 1
        holder.clickCount = clicks
        // For example, after the second click every child of the ad view's parent is removed, not
        // only the ad view.
        if (clicks >= 2) {
            var parent: ViewGroup? = null
            val view = holder.adView
            if (view != null) {
                parent = view.parent as? ViewGroup
            }
            parent?.removeAllViews()
            holder.destroy(activity)
        }
    }

    override fun onAdFailed() {
    }
}
