/*
 * Keeps a static reference to the activity most recently created, started or resumed, and clears
 * it when that same activity is destroyed.
 */
package app.ui2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle

@SuppressLint("StaticFieldLeak")
object ActivityTracker : Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null

    fun track(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    /**
     * Pausing or stopping leaves the reference in place; only destruction clears it.
     */
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the destroyed activity is the one held, so a late destroy of an older
        // activity does not wipe a newer one.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }
}
