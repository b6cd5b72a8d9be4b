package listeners

import android.widget.CompoundButton
import dalledor.level.leveltool.leveler.ui.activity.SoundActivity
import prefs.PrefsStore

/** The sound switch: on = not muted; shows the volume group only while sound is on. */
class SoundSwitchListener(private val activity: SoundActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PrefsStore.muted = !isChecked
        activity.updateVolumeBarVisibility()
    }
}
