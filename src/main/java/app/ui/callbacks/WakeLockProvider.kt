package app.ui.callbacks

import android.content.Context
import android.os.PowerManager
import app.dalledor.ui.LevelFragment

/** Creates the wake lock that keeps the screen on while the level shows. */
class WakeLockProvider(private val fragment: LevelFragment, private val kind: Int) : () -> PowerManager.WakeLock? {
    @Suppress("DEPRECATION")
    override fun invoke(): PowerManager.WakeLock? {
        val powerManager = fragment.requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager?
        return powerManager?.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "leveler:level")
    }
}
