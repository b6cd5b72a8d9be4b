// Stand-in for com.zcy.pudding.Pudding (a top-of-screen notice library that no registry serves): a small working
// replacement. create(activity, setup) builds a notice whose view the setup fills; show(pudding) shows it at the top
// of the activity, in place of the activity's previous one, and takes it away after a few seconds. shown holds the
// notice shown per activity (keyed by activity.toString()).
package com.zcy.pudding

import alert.AlertDialogBuilder
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

class Pudding(@JvmField val activity: Activity) {

    @JvmField
    val choco: AlertDialogBuilder = AlertDialogBuilder(activity)

    companion object {
        @JvmField
        val shown = HashMap<String, Pudding>()

        private const val SHOW_MILLIS = 3000L

        @JvmStatic
        fun create(activity: Activity, setup: (AlertDialogBuilder) -> Any?): Pudding {
            val pudding = Pudding(activity)
            setup(pudding.choco)
            return pudding
        }

        @JvmStatic
        fun show(pudding: Pudding) {
            val activity = pudding.activity
            val key = activity.toString()
            shown[key]?.let { (it.choco.parent as? ViewGroup)?.removeView(it.choco) }
            shown[key] = pudding
            val decor = activity.window.decorView as ViewGroup
            decor.addView(
                pudding.choco,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP)
            )
            pudding.choco.postDelayed({
                (pudding.choco.parent as? ViewGroup)?.removeView(pudding.choco)
                if (shown[key] === pudding) shown.remove(key)
            }, SHOW_MILLIS)
        }
    }
}
