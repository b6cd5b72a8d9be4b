/*
 * Records, once per install, a preference string built from the first-run day number and the app
 * version code. It also logs an analytics event carrying that string while the install is at most
 * 35 days old. recordInstall writes the string and then calls sendEventIfDue. sendEventIfDue loads
 * the string into installInfo and parses its leading day number into installTime, and both fields
 * stay cached in the object for the life of the process. Each method catches its own failures
 * instead of throwing to the caller.
 */
package app.install

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import app.ads.AdHelper
import config.AppConfig

object InstallTracker {

    /**
     * Empty means not yet loaded; sendEventIfDue reads preferences only while this is empty.
     */
    var installInfo: String? = ""
    /**
     * -1 means the day number has not been parsed yet; once set it is reused on every later call.
     */
    var installTime = -1
    var cachedTimestamp = -1L

    fun sendEventIfDue(context: Context, eventName: String): Boolean {
        return try {
            val data = installInfo
            if (data != null && data.isEmpty()) {
                val prefs = AppConfig.getPreferences(context)
                val key = AdHelper.decodeString("", "")
                val value = prefs.getString(key, "")
                if (value != null && value.isEmpty()) {
                    return false
                }
                installInfo = value
            }

            if (installTime == -1) {
                val raw = installInfo
                val parts = raw?.split(AdHelper.decodeString("", ""))
                val timestampPart = parts?.get(0)
                // Takes the text before the first separator as the day number. A non-numeric part
                // throws NumberFormatException, which the outer catch turns into false. If
                // installInfo is null this stays -1, so the age check below is skipped and the
                // event is still logged.
                installTime = timestampPart?.toInt() ?: -1
            }

            if (installTime != -1) {
                val todayInt = AdHelper.getTodayAsInt()
                val installMillis = AdHelper.dateIntToMillis(installTime)
                val todayMillis = AdHelper.dateIntToMillis(todayInt)
                // Whole days by integer division: a gap of 35.9 days gives 35, which still sends,
                // while 36 days gives 36 and returns false.
                val diffDays = ((todayMillis - installMillis) / 86_400_000L).toInt()
                if (diffDays > 35) {
                    return false
                }
            }

            val bundle = Bundle()
            // The event name is the bundle key and the stored install string is its value.
            bundle.putString(eventName, installInfo)
            AdLogger.logEvent(context, AdHelper.decodeString("", ""), bundle, false)
            AdLogger.getInstance()
            AdLogger.log(
                AdHelper.decodeString("", "") + eventName +
                        AdHelper.decodeString("", "") + installInfo
            )
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun recordInstall(context: Context) {

        try {
            val prefs = AppConfig.getPreferences(context)
            // An existing entry means the install was already recorded, so the rest runs only once
            // per preference store.
            if (prefs.contains(AdHelper.decodeString("", ""))) {
                return
            }

            val todayStr = AdHelper.getTodayAsInt().toString()
            var versionCode = 0

            try {
                val pkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // On API 28+ toInt() keeps only the low 32 bits of longVersionCode. If the package
                // lookup fails, versionCode stays 0 and the summary ends in "_0".
                versionCode = if (Build.VERSION.SDK_INT >= 28) {
                    pkgInfo.longVersionCode.toInt()
                } else {
                    pkgInfo.versionCode
                }
            } catch (ex: PackageManager.NameNotFoundException) {
                ex.printStackTrace()
            }

            val versionStr = versionCode.toString()
            val summary = "${todayStr}_$versionStr"
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so a read made right after already sees the new value.
            prefs.edit().putString(
                AdHelper.decodeString("", ""),
                summary
            ).apply()
            sendEventIfDue(context, AdHelper.decodeString("", ""))
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
