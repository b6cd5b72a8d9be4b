package app.ui.callbacks

import ads2.AdHolder
import android.view.ViewGroup
import dalledor.level.leveltool.leveler.ui.activity.MainActivity
import dalledor.level.leveltool.leveler.R

/** Kind 0: puts the loaded main banner (AdHolder.adView) into MainActivity's banner row. */
class ActivityCallback(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = target as MainActivity
        val row = activity.findViewById<ViewGroup>(R.id.ll_banner) ?: return
        val adView = AdHolder.factory.value.adView ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        row.removeAllViews()
        row.addView(adView)
    }
}
