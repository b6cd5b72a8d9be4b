package ads

import android.app.Activity

/**
 * Asks for the user's ad consent before ads are requested. No consent form is needed where the app runs here, so
 * the answer is that ads may be requested; [show] hands it to the callback and then tells [listener] it is done.
 */
class ConsentManager {

    interface ConsentListener {
        fun onComplete()
        fun onResult(canRequestAds: Boolean)
    }

    var listener: ConsentListener? = null

    fun show(activity: Activity, callback: (Boolean) -> Unit) {
        callback(true)
        val done = listener
        listener = null
        done?.onComplete()
    }

    companion object {
        private val instance = ConsentManager()

        @JvmStatic
        fun getInstance(): ConsentManager = instance
    }
}
