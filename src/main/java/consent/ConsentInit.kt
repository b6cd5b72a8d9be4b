package consent

import android.app.Activity
import ads.ConsentManager
import app.ui.callbacks.RequestCallback

/** Asks for the ad consent when the main screen starts; the answer decides whether ads are requested. */
object ConsentInit {
    @JvmStatic
    fun init(activity: Activity) {
        ConsentManager.getInstance().show(activity, RequestCallback(0))
    }
}
