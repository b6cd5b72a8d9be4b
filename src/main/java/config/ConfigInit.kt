package config

import android.app.Activity
import core.ContextHolder

object ConfigInit {
    /** Gives the configuration readers the application context if nothing has set it yet. */
    @JvmStatic
    fun init(activity: Activity) {
        try {
            ContextHolder.appContext
        } catch (e: UninitializedPropertyAccessException) {
            ContextHolder.appContext = activity.applicationContext
        }
    }
}
