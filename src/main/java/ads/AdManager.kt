package ads

import android.app.Activity

/** The ad-consent request under the name the level screen uses; [ConsentManager] answers it. */
class AdManager private constructor() {

    /** Told when a consent request (made by the ad gate before Settings) ends. */
    interface Listener {
        fun onComplete()
        fun onResult(enabled: Boolean)
    }

    fun request(activity: Activity, callback: (Boolean) -> Unit) {
        ConsentManager.getInstance().show(activity, callback)
    }

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance
    }
}
