package prefs.delegates

import prefs.PreferenceHolder
import prefs.Preferences
import kotlin.reflect.KProperty

internal abstract class PreferenceProperty<T>(private val commitAfterWrite: Boolean) {

    operator fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): T {
        // A value of another type under the key (the keys may coincide) reads as the default
        return try {
            readValue(property, thisRef.preferences.value)
        } catch (e: ClassCastException) {
            readValue(property, null)
        }
    }

    operator fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: T) {
        val preferences = thisRef.preferences.value ?: return
        writeValue(property, value, preferences)

        // Also stores the time of this write under the key plus "__udt"
        if (commitAfterWrite) {
            preferences.edit().putLong(prefKey() + "__udt", System.currentTimeMillis()).apply()
        }
    }

    abstract fun readValue(property: KProperty<*>, preferences: Preferences?): T
    abstract fun writeValue(property: KProperty<*>, value: T, preferences: Preferences)

    abstract fun prefKey(): String
}
