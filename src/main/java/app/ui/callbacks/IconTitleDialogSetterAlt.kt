package app.ui.callbacks

import alert.AlertDialogBuilder
import functions.UnaryFunction

class IconTitleDialogSetterAlt : UnaryFunction {
    override fun invoke(builder: Any?): Any? {
        val builder = builder as AlertDialogBuilder
        builder.setIcon(2131165384)
        builder.setTitle(2131820800)
        return Unit
    }
}
