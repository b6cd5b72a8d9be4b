package app.theme

import androidx.appcompat.app.AppCompatDelegate

/** Applies the night mode app-wide: 1 light, 2 dark, -1 follow the system. */
object ModeDelegate {
    @JvmStatic
    fun setDefaultMode(mode: Int) = AppCompatDelegate.setDefaultNightMode(mode)
}
