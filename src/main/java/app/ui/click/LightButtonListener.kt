package app.ui.click

import android.view.View
import app.dalledor.ui.LevelFragment
import prefs.PrefsStore

/** The light button of the level screen: turns the alert sound off and on, and shows it on the button. */
class LightButtonListener(private val fragment: LevelFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        PrefsStore.muted = !PrefsStore.muted
        fragment.updateLightIcon(PrefsStore.muted)
    }
}
