package firstlaunch

import android.app.Activity
import android.content.Context

/** First-launch steps the user has been through. */
object FirstLaunchSetting {
    private const val PREFS = "first_launch"

    /** Records that the language setting has been opened. */
    @JvmStatic
    fun setLanguageSetting(activity: Activity) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("language_setting", true).apply()
    }
}
