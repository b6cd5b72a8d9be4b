/*
 * Opens ThemeActivity with an explicit intent, started from the given SettingActivity, when the
 * settings theme row's action runs.
 */
package theme

import android.content.Intent
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import dalledor.level.leveltool.leveler.ui.activity.ThemeActivity
import setting.SettingAction

/** The settings "theme" row: opens the theme screen. */
class ThemeAction(val activity: SettingActivity, val kind: Int) : SettingAction {
    override fun run() {
        activity.startActivity(Intent(activity, ThemeActivity::class.java))
    }
}
