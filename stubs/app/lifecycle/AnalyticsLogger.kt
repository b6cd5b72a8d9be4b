// Stand-in for a library's registry of live activities (named AnalyticsLogger in the decompiled code), which
// app.lifecycle.ActivityTracker keeps up to date.
package app.lifecycle

import android.app.Activity

internal object AnalyticsLogger {
    @JvmField
    val activities = ArrayList<Activity>()
}
