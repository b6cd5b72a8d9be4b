/*
 * Shows a splash screen that fades, slides and scales two images into place, fills a progress bar
 * over a timed animator, and decides whether interstitial ads are on. setupContent registers with
 * the event bus, runs the setup and preload tasks, starts the progress animator and the view
 * animations, then writes the ad flag. The animator is a field so onPause and onResume can pause
 * and resume it; its listeners receive this activity and drive what follows as progress moves and
 * ends.
 */
package dalledor.level.leveltool.leveler.ui.activity

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.appcompat.property.viewBinding
import app.ads.AdHelper
import ads2.AdProviders
import ads2.EventBusHolder
import anim.AnimatorCallback
import base.BaseActivity
import dalledor.level.leveltool.leveler.R
import app.ui.callbacks.SplashProgressListener
import config.AppConfig
import databinding.SplashBinding
import preload.PreloadTask
import setup.SetupTask
import ui.AppConstants
import app.ui2.ImmersiveHelper
import app.ui2.SettingsPrefs

class SplashActivity :
    BaseActivity() {
    /**
     * Bound lazily from the layout returned by getLayoutResId, so it is only usable once that
     * layout is in place.
     */
    val binding: SplashBinding by viewBinding(
        SplashBinding::bind
    )

    /**
     * Emits 0 to 100, matching the progress bar max set in setupContent, so each value maps
     * straight onto the bar.
     */
    private val animator = ValueAnimator.ofInt(0, 100)

    override fun onPause() {
        super.onPause()
        if(animator!=null){
            animator?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only an animator paused in onPause is resumed; one that never started or has already
        // ended is left alone.
        if (animator?.isPaused == true){
            if (animator != null) {
                animator?.resume()
            }
        }
    }

    override fun getLayoutResId(): Int {
        // requestWindowFeature only takes effect before the window content is set, so this must
        // run before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        return R.layout.splash
    }

    override fun setupContent() {

        ImmersiveHelper.setImmersiveMode(this)

        // The check keeps repeated setupContent calls from registering this activity on the bus
        // twice.
        if (!EventBusHolder.Bus.get().isRegistered(this))
            EventBusHolder.Bus.get().register(this)

        SetupTask.run(this)
        PreloadTask.run(this)


        binding.progressbar.max = 100
        binding.progressbar.progress = 0
        binding.progressbar.visibility = View.VISIBLE

        // Initialize ValueAnimator
        animator.apply {
            // With the 500 ms start delay, the bar fills linearly from 0.5 s to 4.5 s; at 2.5 s
            // the value is 50.
            duration = 4000L
            interpolator = LinearInterpolator()
            addUpdateListener(SplashProgressListener(this@SplashActivity))
            addListener(
                AnimatorCallback(this@SplashActivity, 2)
            )
            startDelay = 500L
            start()
        }

        val alphaAnimationGroup: Animation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimationGroup.setDuration(1800)

        // Starts after the 1800 ms fade and runs 3200 ms, so it reaches 110% about the center at
        // 5000 ms; fillAfter holds that size.
        val animationGroup: Animation = ScaleAnimation(
            1f, 1.1f,  // Start and end values for the X axis scaling
            1f, 1.1f,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.5f
        );
        animationGroup.setStartOffset(1800)
        animationGroup.setDuration(3200)

        val animationGroupCloud = AnimationSet(true)
        // X stays at 0; Y starts 20 dp above the laid-out position and moves back to it over 1800
        // ms.
        val animationSlideUp: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.ABSOLUTE, AdHelper.dpToPx(this, -20f).toFloat(),
            Animation.ABSOLUTE, 0.0f
        )

        animationSlideUp.setDuration(1800)
        animationGroupCloud.addAnimation(alphaAnimationGroup)
        animationGroupCloud.addAnimation(animationSlideUp)
        animationGroupCloud.addAnimation(animationGroup)
        animationGroupCloud.fillAfter = true

        val animationGroupSun = AnimationSet(true)
        // Mirrors the cloud slide: the sun starts 20 dp below its position and moves up into
        // place.
        val animationSlideDown: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.ABSOLUTE, AdHelper.dpToPx(this, 20f).toFloat(),
            Animation.ABSOLUTE, 0.0f
        )

        animationSlideDown.setDuration(1800)
        animationGroupSun.addAnimation(alphaAnimationGroup)
        animationGroupSun.addAnimation(animationSlideDown)
        animationGroupSun.addAnimation(animationGroup)
        animationGroupSun.fillAfter = true

        binding.ivCloudSplash.startAnimation(animationGroupCloud)
        binding.ivSunloop.startAnimation(animationGroupSun)

        // A stored flag wins; otherwise the remote config value decides
        var isEnabled = false
        // When the stored flag reads false, the config string decides, with the enabled value
        // passed as its default, and any string matching neither value gives false.
        if (SettingsPrefs.getFlag(this, AdHelper.decode("", ""))) {
            isEnabled = SettingsPrefs.getFlag(this, AdHelper.decode("", ""))
        } else {
            val enabledValue = AdHelper.decode("", "")
            val disabledValue = AdHelper.decode("", "")
            val configValue = AppConfig.getString(AppConstants.configKey, enabledValue)
            isEnabled = when {
                TextUtils.equals(enabledValue, configValue) -> true
                TextUtils.equals(disabledValue, configValue) -> false
                else -> false
            }
        }
        // Set on every branch, so the ad layer always gets a definite value.
        AdProviders.interstitialEnabled = isEnabled

    }
}
