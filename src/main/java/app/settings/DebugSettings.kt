/*
 * Keeps settings as preference-backed properties on one PreferenceHolder singleton, some of them
 * reachable through alias properties. Every key and default comes from an AdHelper.decodeString
 * call.
 */
package app.settings

import app.ads.AdHelper
import prefs.PreferenceHolder
import prefs.delegates.StringPreference

/**
 * Settings backed by [PreferenceHolder].
 */
object DebugSettings : PreferenceHolder(0) {

    var enabled by booleanPreference(false, AdHelper.decodeString("", ""))
    /**
     * The alias shares storage with enabled, and Java callers reach its setter as setDebugEnabled.
     */
    @set:JvmName("setDebugEnabled")
    var isEnabled by this::enabled

    var keyOne by StringPreference(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""))
    var keyTwo by StringPreference(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""))
    var keyThree by StringPreference(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""))
    var keyFour by StringPreference(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""))
    var keyFive by StringPreference(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""))

    var flagOne by booleanPreference(false, AdHelper.decodeString("", ""))
    var flagTwo by booleanPreference(false, AdHelper.decodeString("", ""))
    var flagThree by booleanPreference(false, AdHelper.decodeString("", ""))
    /**
     * Reads and writes through this alias go straight to flagThree's stored value.
     */
    var forceInterstitial by this::flagThree

    /**
     * The getter computes the value again on every read instead of storing it.
     */
    override val prefKey: String
        get() = AdHelper.decodeString("", "")
}
