/*
 * A single shared instance whose init gets the FirebaseAnalytics instance for the application
 * context, so analytics is set up at start.
 */
package analytics

import app.ads.AdHelper
import com.google.firebase.analytics.FirebaseAnalytics

/** Starts the analytics service at app start. */
class AnalyticsHub private constructor() {
    fun init() {
        FirebaseAnalytics.getInstance(AdHelper.appContext)
    }

    companion object {
        private val instance = AnalyticsHub()

        @JvmStatic
        fun getInstance(): AnalyticsHub = instance
    }
}
