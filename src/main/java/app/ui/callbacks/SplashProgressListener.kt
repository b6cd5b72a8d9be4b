/*
 * Copies each animator frame's integer value into the splash progress bar; a non-Int value throws,
 * and the exception is caught and printed so the update returns normally.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import dalledor.level.leveltool.leveler.ui.activity.SplashActivity

class SplashProgressListener(val activity: SplashActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            val intValue = animation.animatedValue as Int
            activity.binding.progressbar.progress = intValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
