/*
 * Settings kept in the calibration_prefs file, opened with mode 0, each property read and written
 * through its delegate on every access.
 */
package prefs

import prefs.delegates.BooleanPreference
import prefs.delegates.IntPreference

/** Launch count and the stage of the rate prompt. */
object CalibrationPrefs : PreferenceHolder(0) {

    override val prefKey: String
        get() = "calibration_prefs"

    var count by IntPreference("launch_count")
    var pendingPrompt by BooleanPreference(false, "pending_prompt", false)
    var stage by IntPreference("prompt_stage")
    var lastDialogClickCount by IntPreference("last_dialog_click_count")
}
