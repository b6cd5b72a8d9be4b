/*
 * Handles two settings rows by kind: kind 0 zeroes both tare offsets in PrefsStore and confirms
 * with a toast; every other kind opens FeedbackActivity.
 */
package actions

import android.content.Intent
import android.widget.Toast
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.ui.activity.FeedbackActivity
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import prefs.PrefsStore
import setting.SettingAction

/** Settings rows: kind 0 resets the calibration, kind 1 opens the feedback screen. */
class PurchaseAction2(val activity: SettingActivity, val kind: Int) : SettingAction {
    override fun run() {
        // Only 0 is tested; any other kind value, not just 1, takes the feedback branch.
        if (kind == 0) {
            // Zero offsets on both axes mean the level reading no longer has a calibration
            // subtracted.
            PrefsStore.xTare = 0f
            PrefsStore.yTare = 0f
            Toast.makeText(activity, R.string.data_reset_done, Toast.LENGTH_SHORT).show()
        } else {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }
}
