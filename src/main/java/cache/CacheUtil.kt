package cache

import prefs.CalibrationPrefs
import prefs.PrefsStore

/** Loads the stored settings that the level screen reads while it draws. */
object CacheUtil {
    @JvmStatic
    fun warmUp() {
        PrefsStore.preferences.value
        CalibrationPrefs.preferences.value
    }
}
