/*
 * Writes each change of the switch straight to PrefsStore.optionEnabled, with no screen update
 * afterwards.
 */
package listeners

import android.widget.CompoundButton
import prefs.PrefsStore

/** The sound screen's option switch. */
class ToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PrefsStore.optionEnabled = isChecked
    }
}
