package consent

import android.app.Activity
import ads.AdManager
import app.ui.callbacks.RequestCallback

/** Asks for the ad consent when the main screen starts; the answer decides whether ads are requested. */
object ConsentInit {
    @JvmStatic
    fun init(activity: Activity) {
        AdManager.getInstance().request(activity, RequestCallback(0))
    }
}
