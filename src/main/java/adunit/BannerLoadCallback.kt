/*
 * Places the settings banner's ad view in the setting_banner container. Clicks and failures are
 * ignored.
 */
package adunit

import android.view.View
import android.view.ViewGroup
import app.adapter.BannerAdapter
import app.model.AdEvent
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity

/** Puts the settings banner in its place at the bottom of the settings screen. */
class BannerLoadCallback(val activity: SettingActivity) : BannerAdapter {
    override fun onAdReady(view: View?, event: AdEvent?) {
        // A null view or a closing screen leaves the container untouched.
        if (view == null || activity.isFinishing) return
        val container = activity.findViewById<ViewGroup>(R.id.setting_banner) ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
    }

    override fun onAdClicked(event: AdEvent?) {}

    override fun onAdFailed() {}
}
