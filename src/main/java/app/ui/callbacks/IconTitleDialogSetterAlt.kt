/*
 * Works like the no-network setter but titles the dialog with the try-later string; the argument
 * must be an AlertDialogBuilder or the cast throws.
 */
package app.ui.callbacks

import alert.AlertDialogBuilder
import functions.UnaryFunction
import dalledor.level.leveltool.leveler.R

class IconTitleDialogSetterAlt : UnaryFunction {
    override fun invoke(builder: Any?): Any? {
        val builder = builder as AlertDialogBuilder
        builder.setIcon(R.drawable.ic_notice_error)
        builder.setTitle(R.string.notice_try_later)
        return Unit
    }
}
