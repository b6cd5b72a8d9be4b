package utils

import android.content.Context
import app.ui2.fetchAdIdInfo

/** The advertising id, or "" when it can't be had. */
object AdIdProvider {
    fun getAdId(context: Context): String = fetchAdIdInfo(context)
}
