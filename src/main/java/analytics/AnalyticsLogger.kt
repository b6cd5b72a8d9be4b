/*
 * Sends named events to Firebase Analytics.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics events, handed to Firebase Analytics.
 */
object AnalyticsLogger {

    @JvmField
    var counter: Any? = null

    @JvmStatic
    fun logEvent(context: Context?, name: String?, params: Bundle?) {
        // Missing context or name drops the event without logging.
        if (context == null || name == null) return
        FirebaseAnalytics.getInstance(context).logEvent(name, params ?: Bundle())
    }

    @JvmStatic
    fun logEvent(context: Context?, name: String?, key: String?, value: String?) {
        // Wraps one key/value pair in a bundle, so ("open", "screen", "main") logs event "open"
        // with screen=main.
        logEvent(context, name, Bundle().apply { putString(key, value) })
    }
}
