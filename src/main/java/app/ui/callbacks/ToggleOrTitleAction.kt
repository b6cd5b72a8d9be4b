/*
 * Callback with two uses chosen by kind: kind 0 sets an ads-removed success icon and title on an
 * AlertDialogBuilder, and any other kind stores a Boolean argument in AdProviders.switchEnabled.
 */
package app.ui.callbacks

import alert.AlertDialogBuilder
import ads2.AdProviders
import functions.UnaryFunction
import dalledor.level.leveltool.leveler.R

class ToggleOrTitleAction(val kind: Int) : UnaryFunction {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val builder = arg as AlertDialogBuilder
                builder.setIcon(R.drawable.ic_notice_ok)
                builder.setTitle(R.string.notice_ads_removed)
                return Unit
            }
            else -> {
                // A null or non-Boolean argument throws on this cast.
                val enabled = arg as Boolean
                AdProviders.switchEnabled = enabled
                return Unit
            }
        }
    }
}
