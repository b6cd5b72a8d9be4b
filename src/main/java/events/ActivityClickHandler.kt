/*
 * Click listener for the sound screen: only kind 1 acts, selecting sound mode 2, and any other
 * kind does nothing.
 */
package events

import android.view.View
import dalledor.level.leveltool.leveler.ui.activity.SoundActivity

/** Sound-mode clicks: kind 1 selects mode 2. */
class ActivityClickHandler(private val activity: SoundActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) activity.setSoundMode(2)
    }
}
