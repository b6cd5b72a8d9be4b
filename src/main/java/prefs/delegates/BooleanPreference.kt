/*
 * Boolean property delegate for a single SharedPreferences key with a caller-chosen default;
 * commitAfterWrite is passed through to the base class.
 */
package prefs.delegates

import prefs.Preferences
import kotlin.reflect.KProperty

internal class BooleanPreference(private val defaultValue: Boolean,
                                 private val key: String,
                                 commitAfterWrite: Boolean) : PreferenceProperty<Boolean>(commitAfterWrite) {

    override fun readValue(property: KProperty<*>, preferences: Preferences?): Boolean {
        // A null Preferences or a null sharedPreferences yields defaultValue.
        return preferences?.sharedPreferences?.getBoolean(key, defaultValue) ?: defaultValue
    }

    override fun writeValue(property: KProperty<*>, value: Boolean, preferences: Preferences) {
        // apply() updates the in-memory value at once and writes it to disk asynchronously.
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun prefKey() = key
}
