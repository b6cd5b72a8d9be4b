/*
 * Mirrors live activities into the shared AnalyticsLogger.activities collection by adding each
 * activity when it is created and removing it when it is destroyed. Both updates lock on the
 * AnalyticsLogger class object, so other code reading that collection should take the same lock.
 * The remaining lifecycle callbacks are left empty.
 */
package app.lifecycle

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.os.Bundle

@TargetApi(14)
internal class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(AnalyticsLogger::class.java) {
            val activities = AnalyticsLogger.activities
            // The check keeps an activity from being listed twice if it reports creation again.
            if (!activities.contains(activity)) {
                activities.add(activity)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(AnalyticsLogger::class.java) {
            val activities = AnalyticsLogger.activities
            if (activities.isNotEmpty() && activities.contains(activity)) {
                activities.remove(activity)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Do nothing.
    }

    override fun onActivityResumed(activity: Activity) {
        // Do nothing.
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Do nothing.
    }

    override fun onActivityStarted(activity: Activity) {
        // Do nothing.
    }

    override fun onActivityStopped(activity: Activity) {
        // Do nothing.
    }
}
