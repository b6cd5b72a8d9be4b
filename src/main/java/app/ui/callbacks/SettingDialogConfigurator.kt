package app.ui.callbacks

import alert.AlertDialogBuilder
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import functions.UnaryFunction

class SettingDialogConfigurator(val activity: SettingActivity) : UnaryFunction {
    override fun invoke(builder: Any?): Any? {
        val builder = builder as AlertDialogBuilder
        builder.setIcon(2131165382)
        val string = activity.getString(2131820825, "")
        builder.setTitle(string)
        return Unit
    }
}
