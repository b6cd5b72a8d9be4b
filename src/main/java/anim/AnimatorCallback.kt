package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import dalledor.level.leveltool.leveler.ui.activity.MainActivity

/** When the splash progress animation ends, the main screen opens and the splash closes. */
class AnimatorCallback(private val target: Any, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val activity = target as Activity
        if (activity.isFinishing) return
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
