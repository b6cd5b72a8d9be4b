/*
 * Sound-screen click listener whose fixed kind picks the action; kinds other than 6 ignore the
 * click.
 */
package click

import android.view.View
import dalledor.level.leveltool.leveler.ui.activity.SoundActivity

/** Sound-mode clicks: kind 6 selects mode 0. */
class ClickForwarder(private val activity: SoundActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 6) activity.setSoundMode(0)
    }
}
