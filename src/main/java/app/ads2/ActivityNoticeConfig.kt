package app.ads2

import alert.AlertDialogBuilder
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import functions.UnaryFunction

/** Fills the settings screen's notice: kind 1 tells that there is no network. */
class ActivityNoticeConfig(val activity: SettingActivity, val kind: Int) : UnaryFunction {
    override fun invoke(builder: Any?): Any? {
        val notice = builder as AlertDialogBuilder
        notice.setIcon(2131165384)
        notice.setTitle(2131820799)
        return Unit
    }
}
