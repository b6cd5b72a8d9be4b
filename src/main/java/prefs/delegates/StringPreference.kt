/*
 * String property delegate for one key with a caller-chosen default, returned both when the key is
 * absent and when no preferences exist; it never records a write time.
 */
package prefs.delegates

import prefs.Preferences
import kotlin.reflect.KProperty

internal class StringPreference(private val defaultValue: String,
                                private val key: String) : PreferenceProperty<String>(false) {

    override fun readValue(property: KProperty<*>, preferences: Preferences?): String {
        return preferences?.sharedPreferences?.getString(key, defaultValue) ?: defaultValue
    }

    override fun writeValue(property: KProperty<*>, value: String, preferences: Preferences) {
        preferences.edit().putString(key, value).apply()
    }

    override fun prefKey() = key
}
