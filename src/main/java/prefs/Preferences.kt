package prefs

import android.content.SharedPreferences

/** The SharedPreferences file of one [PreferenceHolder]. */
class Preferences(val sharedPreferences: SharedPreferences) {
    fun edit(): SharedPreferences.Editor = sharedPreferences.edit()
}
