package ads

import app.ui2.ActivityTracker

/** Runs once the settings screen is back from the language screen: the screen is rebuilt in the new language. */
class AdsAction(val kind: Int) : () -> Unit {
    override fun invoke() {
        ActivityTracker.currentActivity?.recreate()
    }
}
