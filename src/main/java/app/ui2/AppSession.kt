/*
 * Clears the shared ad state when a token differs from a decoded value, and converts dp to pixels
 * using the app's display density.
 */
package app.ui2

import holder.ResourcesHolder
import app.ads.AdHelper
import app.ui.callbacks.StartupAdTask
import adstate.AdState

object AppSession {
    var sessionHolder: StartupAdTask? = null

    fun resetOnMismatch(token: String?) {
        if (token != AdHelper.decodeString("", "")) {
            val holder = AdState.getInstance()
            holder.currentAd = null
            holder.currentRequest = null
            holder.currentListener = null
            AdState.pendingState = null
        }
    }

    fun dpToPx(dp: Int): Int {
        val density = ResourcesHolder.getDisplayMetrics(AdHelper.appContext).density
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.625 gives 26.25 + 0.5
        // = 26.75, so 26 px.
        return (dp * density + 0.5f).toInt()
    }
}
