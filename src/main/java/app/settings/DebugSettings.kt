package app.settings

import E7.i_2
import preferences.PreferenceHolder
import prefs.delegates.StringPreference

/**
 * Settings backed by [PreferenceHolder].
 */
object DebugSettings : PreferenceHolder(0) {

    val enabled by booleanPreference(false, i_2.u("", ""))

    var keyOne by StringPreference(i_2.u("", ""), i_2.u("", ""))
    var keyTwo by StringPreference(i_2.u("", ""), i_2.u("", ""))
    var keyThree by StringPreference(i_2.u("", ""), i_2.u("", ""))
    var keyFour by StringPreference(i_2.u("", ""), i_2.u("", ""))
    var keyFive by StringPreference(i_2.u("", ""), i_2.u("", ""))

    private val flagOne by booleanPreference(false, i_2.u("", ""))
    private val flagTwo by booleanPreference(false, i_2.u("", ""))
    private val flagThree by booleanPreference(false, i_2.u("", ""))

    override val prefKey: String
        get() = i_2.u("", "")
}
