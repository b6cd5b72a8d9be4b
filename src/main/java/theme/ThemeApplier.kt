package theme

import androidx.appcompat.app.AppCompatDelegate

/** Applies a theme mode (-1 follow the system, 1 light, 2 dark: AppCompatDelegate's night modes). */
object ThemeApplier {
    @JvmStatic
    fun applyMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
