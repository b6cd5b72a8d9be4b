package util

import android.content.Context
import android.content.Intent
import app.install.AdLogger
import app.model.AdRequest2

/** Small helpers of the dispatchers in app.core. */
object AppHelper {
    @JvmStatic
    fun intentOf(context: Context, cls: Class<*>): Intent = Intent(context, cls)

    /** The waterfall entry of [list] for the adapter [className] under [key], or null. */
    @JvmStatic
    fun makeEntry(className: String?, key: String?, list: List<*>): AdRequest2? = AdLogger.findRequest(className, key, list)
}
