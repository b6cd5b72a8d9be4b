/*
 * Int property delegate for one key that reads 0 when the key is absent or no preferences exist,
 * and never records a write time.
 */
package prefs.delegates

import prefs.Preferences
import kotlin.reflect.KProperty

internal class IntPreference(private val key: String) : PreferenceProperty<Int>(false) {

    override fun readValue(property: KProperty<*>, preferences: Preferences?): Int {
        return preferences?.sharedPreferences?.getInt(key, 0) ?: 0
    }

    override fun writeValue(property: KProperty<*>, value: Int, preferences: Preferences) {
        preferences.edit().putInt(key, value).apply()
    }

    override fun prefKey() = key
}
