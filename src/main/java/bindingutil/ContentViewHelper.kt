package bindingutil

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The root view of an activity's layout (the first child of its content frame). */
object ContentViewHelper {
    fun getContentView(activity: Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
}
