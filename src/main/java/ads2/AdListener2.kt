/*
 * Receives banner adapter callbacks and records them in an AdHolder. A ready ad stores its view,
 * calls onLoaded, and resets the click count and show time. Clicks are counted, and from the
 * second one on, the view's parent is emptied and the holder released.
 */
package ads2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads.AdHelper
import app.adapter.BannerAdapter
import app.model.AdEvent

class AdListener2(
    private val holder: AdHolder,
    private val onLoaded: () -> Unit,
    private val activity: Activity?
) : BannerAdapter {

    override fun onAdReady(adView: View?, event: AdEvent) {
        AdHelper.decodeString("", "")
        // A null view still resets the click count and show time, but onLoaded is not called.
        if (adView != null) {
            holder.adView = adView
            onLoaded()
        }
        holder.clickCount = 0
        holder.lastShowTime = System.currentTimeMillis()
    }

    override fun onAdClicked(event: AdEvent) {
        AdHelper.decodeString("", "")
        holder.clickCount++
        // After two clicks the shown ad is removed and the holder released.
        if (holder.clickCount >= 2) {
            holder.adView?.let { view ->
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
            }
            // With no activity, the view is removed but the holder is not released, so its click
            // count keeps growing.
            activity?.let { holder.release(it) }
        }
    }

    override fun onAdFailed() {
    }
}
