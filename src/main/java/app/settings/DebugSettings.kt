package app.settings

import E7.i_2
import prefs.PreferenceHolder
import prefs.delegates.StringPreference

/**
 * Settings backed by [PreferenceHolder].
 */
object DebugSettings : PreferenceHolder(0) {

    var enabled by booleanPreference(false, i_2.u("", ""))
    @set:JvmName("setDebugEnabled")
    var isEnabled by this::enabled

    var keyOne by StringPreference(i_2.u("", ""), i_2.u("", ""))
    var keyTwo by StringPreference(i_2.u("", ""), i_2.u("", ""))
    var keyThree by StringPreference(i_2.u("", ""), i_2.u("", ""))
    var keyFour by StringPreference(i_2.u("", ""), i_2.u("", ""))
    var keyFive by StringPreference(i_2.u("", ""), i_2.u("", ""))

    var flagOne by booleanPreference(false, i_2.u("", ""))
    var flagTwo by booleanPreference(false, i_2.u("", ""))
    var flagThree by booleanPreference(false, i_2.u("", ""))
    var forceInterstitial by this::flagThree

    override val prefKey: String
        get() = i_2.u("", "")
}
