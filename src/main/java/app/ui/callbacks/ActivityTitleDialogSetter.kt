/*
 * Fills an AlertDialogBuilder passed as the one argument with the error icon and the
 * purchase-unavailable title, which is formatted from the activity's string resources.
 */
package app.ui.callbacks

import alert.AlertDialogBuilder
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import functions.UnaryFunction
import dalledor.level.leveltool.leveler.R

class ActivityTitleDialogSetter(val activity: SettingActivity) : UnaryFunction {
    override fun invoke(builder: Any?): Any? {
        // Any argument that is not an AlertDialogBuilder, null included, fails this cast with a
        // ClassCastException.
        val builder = builder as AlertDialogBuilder
        builder.setIcon(R.drawable.ic_notice_error)
        val string = activity.getString(R.string.notice_purchase_unavailable, "")
        builder.setTitle(string)
        return Unit
    }
}
