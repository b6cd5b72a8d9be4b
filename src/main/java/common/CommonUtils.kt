package common

import android.content.Context
import android.util.DisplayMetrics

/** Small helpers AdHelper uses: the hash spreading of its compact hash table and the display metrics. */
object CommonUtils {
    @JvmStatic
    fun smearedHash(key: Any?): Int = (0x1b873593 * Integer.rotateLeft((key?.hashCode() ?: 0) * -0x3361d2af, 15))

    @JvmStatic
    fun displayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics
}
