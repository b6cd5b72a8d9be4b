package core

import android.content.Context
import app.ads.AdHelper

/** The application context; the same value as [AdHelper.appContext]. */
object ContextHolder {
    @JvmStatic
    var appContext: Context
        get() = AdHelper.appContext
        set(value) {
            AdHelper.appContext = value
        }
}
