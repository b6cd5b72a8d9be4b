/*
 * Moves the native ad view held by NativeAdHolder into the settings screen's ad container. Nothing
 * happens when no ad view is held or the screen has no container.
 */
package actions

import android.view.ViewGroup
import ads2.NativeAdHolder
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity

/** Puts the loaded native ad into the settings screen. */
class NativeAdAction(val activity: SettingActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        val adView = NativeAdHolder.instance.adView ?: return
        val container = activity.findViewById<ViewGroup>(R.id.setting_native_ad) ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        // Clearing the container first keeps a single ad in it when this runs again.
        container.removeAllViews()
        container.addView(adView)
    }
}
