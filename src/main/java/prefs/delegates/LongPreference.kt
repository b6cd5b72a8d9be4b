/*
 * Long property delegate for one key that reads 0L when the key is absent or no preferences exist,
 * and never records a write time.
 */
package prefs.delegates

import prefs.Preferences
import kotlin.reflect.KProperty

internal class LongPreference(private val key: String) : PreferenceProperty<Long>(false) {

    override fun readValue(property: KProperty<*>, preferences: Preferences?): Long {
        return preferences?.sharedPreferences?.getLong(key, 0L) ?: 0L
    }

    override fun writeValue(property: KProperty<*>, value: Long, preferences: Preferences) {
        preferences.edit().putLong(key, value).apply()
    }

    override fun prefKey() = key
}
