package hooks

import android.app.Activity
import app.ui2.ActivityTracker

/** Called before a purchase flow starts: the purchasing activity is the current one. */
object ActivityHooks {
    fun beforePurchase(activity: Activity) {
        ActivityTracker.track(activity)
    }
}
