package app.settings

import app.ui2.SettingsPrefs
import dalledor.level.leveltool.leveler.debug.activity.DebugActivity

/** A simple on/off setting with a human-readable [name] and its backing prefs [key]. */
class ToggleSetting(
    activity: DebugActivity,
    val name: String,
    val key: String,
) {
    var enabled = SettingsPrefs.readFlag(activity, key)
}
