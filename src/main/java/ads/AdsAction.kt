package ads

import android.os.Handler
import android.os.Looper
import app.ui2.ActivityTracker

/** Runs once the settings screen is back from the language screen: once it shows again, the screen is rebuilt in
 *  the new language. */
class AdsAction(val kind: Int) : () -> Unit {
    override fun invoke() {
        Handler(Looper.getMainLooper()).post {
            ActivityTracker.currentActivity?.takeIf { !it.isFinishing }?.recreate()
        }
    }
}
