/*
 * When the splash animation ends, opens MainActivity and finishes the splash activity, so back
 * navigation does not return to it; start and repeat events do nothing.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.animation.Animation
import dalledor.level.leveltool.leveler.ui.activity.MainActivity
import dalledor.level.leveltool.leveler.ui.activity.SplashNewActivity

class SplashToMainListener(val activity: SplashNewActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        activity.startActivity(Intent(this.activity, MainActivity::class.java))
        this.activity.finish()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
