/*
 * One class serves several buttons, and the kind fixed at construction picks the setSoundMode
 * value a click sends; kinds outside 0 and 1 are ignored.
 */
package listeners

import android.view.View
import dalledor.level.leveltool.leveler.ui.activity.SoundActivity

/** Sound-mode clicks: kind 0 selects mode 1, kind 1 selects mode 0. */
class CallbackClickListener(private val activity: SoundActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.setSoundMode(1)
            1 -> activity.setSoundMode(0)
        }
    }
}
