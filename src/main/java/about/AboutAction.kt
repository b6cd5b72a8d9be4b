/*
 * Shows the about dialog, titled with the app name, whose message fills the about_version format
 * with the version name from ResourcesHolder.
 */
package about

import androidx.appcompat.app.AlertDialog
import appinfo.ResourcesHolder
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import setting.SettingAction

/** The settings "about" row: the app's name and version. */
class AboutAction(val activity: SettingActivity, val kind: Int) : SettingAction {
    override fun run() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(activity.getString(R.string.about_version, ResourcesHolder.getVersionName(activity)))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
