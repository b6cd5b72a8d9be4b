package action

import android.widget.Toast
import billing.Billing
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.debug.activity.DebugActivity
import setting.SettingAction

/** The debug "reset date" row: forgets the purchase record, so the next start counts as a first install. */
class RowAction(val activity: DebugActivity, val kind: Int) : SettingAction {
    override fun run() {
        Billing.reset()
        Toast.makeText(activity, R.string.debug_reset_date, Toast.LENGTH_SHORT).show()
    }
}
