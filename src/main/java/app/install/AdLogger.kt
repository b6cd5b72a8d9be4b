package app.install

import ads.AdsSetup
import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import app.model.AdRequest2

/**
 * The app's ad logger, with the small helpers the ad layer shares: finding waterfall entries by adapter class and
 * key, click binding, activity start and dp conversion.
 */
object AdLogger {

    private const val TAG = "AdLogger"
    private const val DAY_MILLIS = 86_400_000L

    @JvmStatic
    fun getInstance(): AdLogger = this

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun logError(error: Throwable?) {
        Log.e(TAG, error.toString(), error)
    }

    @JvmStatic
    fun logEvent(context: Context?, name: String?, params: Bundle?, upload: Boolean) {
        AnalyticsLogger.logEvent(context, name, params)
    }

    /** The entry of [list] made for the adapter [className] under [key], or null. */
    @JvmStatic
    fun findRequest(className: String?, key: String?, list: List<*>): AdRequest2? =
        list.firstOrNull { it is AdRequest2 && it.className == className && it.key == key } as AdRequest2?

    /** Adds the banner entries of the ad-manager adapters that the rule names. */
    @JvmStatic
    fun collectNativeEntries(rule: String, list: List<*>, out: ArrayList<AdRequest2>) {
        for (name in arrayOf(AdsSetup.bannerAdClassName, AdsSetup.adViewClassName)) {
            findRequest(name, rule, list)?.let { out.add(it) }
        }
    }

    /** Adds the app-open entry of the ad-manager adapters that the rule names. */
    @JvmStatic
    fun collectVideoEntries(rule: String, list: List<*>, out: ArrayList<AdRequest2>) {
        findRequest(AdsSetup.nativeAdClassName, rule, list)?.let { out.add(it) }
    }

    /** True within the first day after install: the default waterfall is then left to the server's order. */
    @JvmStatic
    fun isFirstRun(context: Context): Boolean {
        val installed = try {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (e: Exception) {
            0L
        }
        return installed > 0 && System.currentTimeMillis() - installed < DAY_MILLIS
    }

    @JvmStatic
    fun attach(view: View, callback: (View) -> Any?) {
        view.setOnClickListener { callback(it) }
    }

    @JvmStatic
    fun startActivity(activity: Activity, target: Class<*>, extras: Array<out Pair<String, Any?>>) {
        val intent = Intent(activity, target)
        for ((key, value) in extras) {
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                else -> intent.putExtra(key, value?.toString())
            }
        }
        activity.startActivity(intent)
    }

    @JvmStatic
    fun dp(context: Context, value: Float): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()
}
