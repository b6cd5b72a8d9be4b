/*
 * Float property delegate for one key that reads 0f when the key is absent or no preferences
 * exist, and never records a write time.
 */
package prefs.delegates

import prefs.Preferences
import kotlin.reflect.KProperty

internal class FloatPreference(private val key: String) : PreferenceProperty<Float>(false) {

    override fun readValue(property: KProperty<*>, preferences: Preferences?): Float {
        return preferences?.sharedPreferences?.getFloat(key, 0f) ?: 0f
    }

    override fun writeValue(property: KProperty<*>, value: Float, preferences: Preferences) {
        preferences.edit().putFloat(key, value).apply()
    }

    override fun prefKey() = key
}
