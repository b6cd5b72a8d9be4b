package app.ui2

import android.content.Context
import app.ads.AdHelper

/** On/off flags stored by the debug screen's flag list (the file name is a hidden string). */
object SettingsPrefs {
    @JvmStatic
    fun readFlag(context: Context, key: String): Boolean = synchronized(SettingsPrefs::class.java) {
        context.getSharedPreferences(AdHelper.decodeString("", ""), Context.MODE_PRIVATE).getBoolean(key, false)
    }

    @JvmStatic
    fun getFlag(context: Context, key: String): Boolean = readFlag(context, key)
}
