package prefs

import prefs.delegates.BooleanPreference
import prefs.delegates.FloatPreference
import prefs.delegates.IntPreference
import prefs.delegates.LongPreference
import prefs.delegates.StringPreference

/** The app's stored settings: calibration, alert sound, first launch, A/B test, ads state. */
object PrefsStore : PreferenceHolder(0) {

    override val prefKey: String
        get() = "level_prefs"

    /** Calibration offsets (tare) of the level. */
    var xTare by FloatPreference("x_tare")
    var yTare by FloatPreference("y_tare")

    /** Alert sound off; the light button and the sound screen's switch turn it on and off. */
    var muted by BooleanPreference(false, "muted", false)

    /** Alert mode: 0 level and limit, 1 level only, 2 limit only. */
    var soundMode by IntPreference("sound_mode")

    /** Repeat the alert while the reading stays. */
    var optionEnabled by BooleanPreference(false, "alert_repeat", false)

    var isFirstLaunch by BooleanPreference(true, "first_launch", false)

    var abTestEnabled by BooleanPreference(false, "ab_test_enabled", false)
    var abTestGroup by StringPreference("", "ab_test_group")

    var removeAds by BooleanPreference(false, "remove_ads", false)
    var lastCleanAdTime by LongPreference("last_clean_ad_time")

    /** The tag that events carry: the A/B test group. */
    fun getKey(): String = abTestGroup
}
