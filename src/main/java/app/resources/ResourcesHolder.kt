package app.resources

import android.content.Context
import android.text.TextUtils

/** Whether an entry of a server order can be used. */
object ResourcesHolder {
    @JvmStatic
    fun isAvailable(context: Context, key: String?, entry: String?): Boolean = !TextUtils.isEmpty(entry)
}
