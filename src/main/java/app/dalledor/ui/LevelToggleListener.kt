/*
 * Handles the freeze toggle and the calibrate confirmation for LevelFragment, chosen by mode. Mode
 * 0 flips inverted and freezes or unfreezes the level view at its current gravity. Any other mode
 * is the calibrate popup's positive button. When the view is frozen it unfreezes it and posts a
 * SwitchRunnable after 500 ms; otherwise it stores the current gravity as tare in the view and in
 * PrefsStore.
 */
package app.dalledor.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import app.common.SwitchRunnable
import dalledor.level.leveltool.leveler.R
import prefs.PrefsStore

class LevelToggleListener(
    val fragment: LevelFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                with(fragment) {
                    inverted = !inverted
                    flipButton.setImageResource(if (inverted) R.drawable.flip_on else R.drawable.flip_off)
                    // The gravity snapshot is taken before the frozen flag changes, so a freeze
                    // holds the reading from the moment of the tap.
                    dalleDor.frozenX = dalleDor.gravityX
                    dalleDor.frozenY = dalleDor.gravityY
                    dalleDor.frozen = inverted
                }
            }
            else -> {
                with(fragment) {
                    if (inverted) {
                        inverted = !inverted
                        flipButton.setImageResource(if (inverted) R.drawable.flip_on else R.drawable.flip_off)
                        dalleDor.frozenX = dalleDor.gravityX
                        dalleDor.frozenY = dalleDor.gravityY
                        dalleDor.frozen = inverted
                        Handler(Looper.getMainLooper()).postDelayed(SwitchRunnable(fragment, 20), 500L)
                    } else {
                        val xTare = dalleDor.gravityX
                        dalleDor.xTare = xTare
                        val yTare = dalleDor.gravityY
                        dalleDor.yTare = yTare
                        PrefsStore.xTare = xTare
                        PrefsStore.yTare = yTare
                    }
                }
            }
        }
    }
}
