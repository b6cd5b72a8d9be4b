/*
 * Runs one of three actions on an untyped target, chosen by `type`, and reads `value` differently
 * in each branch. Type 0 reports a shown ad to an AdController. Type 1 styles an
 * AlertDialogBuilder with strings from a SettingActivity. Any other type opens settings from a
 * LevelFragment, showing an ad first when allowed. Every branch returns Unit.
 */
package ads2

import android.content.Intent
import app.ads.ResultAdapter
import app.dalledor.ui.LevelFragment
import app.dalledor.ui.SettingsResultListener
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import alert.AlertDialogBuilder

class AdActionCallback(
    val target: Any?,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                // `value` must be a Boolean here, or the cast throws; onAdShown is reported only
                // for true, and the target must be an AdController.
                if (value as Boolean) {
                    (target as AdController).callback?.onAdShown()
                }
                return Unit
            }
            1 -> {
                val builder = value as AlertDialogBuilder
                builder.setIcon(R.drawable.ic_notice_error)
                val title = (target as SettingActivity).getString(R.string.free_internet, "")
                builder.setTitle(title)
                return Unit
            }
            else -> {
                val fragment = target as LevelFragment
                // The ad path runs only when there is no purchase and the manager allows a show.
                // In every other case control falls through to launching SettingActivity with
                // request code 103.
                if (!AdProviders.hasPurchase()) {
                    if (AdShowManager.instance.canShow(fragment.requireActivity())) {
                        val manager = AdShowManager.instance
                        val activity = fragment.requireActivity()
                        val listener = SettingsResultListener(fragment)
                        // The same listener is stored on the manager and also wrapped in a
                        // ResultAdapter with 1, so both routes reach the fragment.
                        manager.listener = listener
                        manager.show(activity, ResultAdapter(listener, 1))
                        return Unit
                    }
                }
                fragment.requireActivity().startActivityForResult(Intent(fragment.requireActivity(), SettingActivity::class.java), 103)
                return Unit
            }
        }
    }
}
