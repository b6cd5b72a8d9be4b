package app.ui.callbacks

import alert.AlertDialogBuilder
import ads2.AdProviders
import functions.UnaryFunction

class ToggleOrTitleAction(val kind: Int) : UnaryFunction {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val builder = arg as AlertDialogBuilder
                builder.setIcon(2131165382)
                builder.setTitle(2131820826)
                return Unit
            }
            else -> {
                val enabled = arg as Boolean
                AdProviders.switchEnabled = enabled
                return Unit
            }
        }
    }
}
