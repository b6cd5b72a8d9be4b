package app.common

import app.adnet.AdSession
import app.dalledor.ui.LevelFragment
import app.dalledor.ui.LevelToggleListener

/**
 * A step posted for later, chosen by [kind]: 20 calibrates the level once the hold has been released
 * (LevelToggleListener(…, 1) posts it after unfreezing); 15 runs an ad session's step.
 */
class SwitchRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            20 -> (target as LevelFragment).let { LevelToggleListener(it, 1).onClick(it.flipButton) }
            else -> (target as AdSession).run()
        }
    }
}
