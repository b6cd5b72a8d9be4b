package app.ui.callbacks

import alert.AlertDialogBuilder
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import functions.UnaryFunction

class ActivityTitleDialogSetter(val activity: SettingActivity) : UnaryFunction {
    override fun invoke(builder: Any?): Any? {
        val builder = builder as AlertDialogBuilder
        builder.setIcon(2131165384)
        val string = activity.getString(2131820827, "")
        builder.setTitle(string)
        return Unit
    }
}
