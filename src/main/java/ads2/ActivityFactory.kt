/*
 * Hands out the AdController constructor as a function taking an Activity.
 */
package ads2

import android.app.Activity

object ActivityFactory {
    @JvmStatic
    fun getInstance(): (Activity) -> AdController {
        return ::AdController
    }
}
