/*
 * Stores a theme mode int in a private preferences file, using PREF_NAME as both the file name and
 * the key; -1 means no stored mode.
 */
package app.ui2

import android.content.Context
import android.content.res.Configuration
import app.ads.AdHelper

object ThemePrefs {
    val PREF_NAME = AdHelper.decodeString("", "")

    fun getThemeMode(context: Context): Int {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return try {
            prefs.getInt(PREF_NAME, -1)
        } catch (e: ClassCastException) {
            -1 // another setting's value under the same (hidden) key
        }
    }

    fun isDarkMode(context: Context): Boolean {
        val mode = getThemeMode(context)
        // An unset mode follows the system night setting; otherwise only mode 2 is dark, so any
        // other stored value, such as 1, means light.
        return if (mode == -1) context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES else mode == 2
    }

    fun setThemeMode(mode: Int, context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // apply() saves in the background while the in-memory value changes at once, so
        // getThemeMode called right after already sees the new mode.
        prefs.edit().putInt(PREF_NAME, mode).apply()
    }
}
