package prefs

import app.ads.AdHelper
import prefs.delegates.BooleanPreference

/** A group of settings stored in the SharedPreferences file named [prefKey], opened with [mode]. */
abstract class PreferenceHolder(private val mode: Int) {

    open val prefKey: String
        get() = javaClass.simpleName

    /** The store, looked up on each use (the platform keeps one instance per file). */
    val preferences: Lazy<Preferences?>
        get() = lazyOf(Preferences(AdHelper.appContext.getSharedPreferences(prefKey, mode)))

    internal fun booleanPreference(defaultValue: Boolean, key: String) =
        BooleanPreference(defaultValue, key, false)
}
