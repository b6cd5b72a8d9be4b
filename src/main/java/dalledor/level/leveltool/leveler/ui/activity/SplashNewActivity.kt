/*
 * Runs two signature checks, picks a country-specific sun image, then either plays an intro
 * animation alongside an ad or goes straight to MainActivity. Each check cuts a fixed slice from
 * the signature string, turns it into UTF-8 bytes and compares it with expected bytes. A mismatch
 * or any exception calls fail. The lowercased device country drives both the image choice and
 * whether the animated path runs, and that path also needs removeAds to be off in PrefsStore. Both
 * other branches start MainActivity and finish this activity.
 */
package dalledor.level.leveltool.leveler.ui.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.appcompat.property.viewBinding
import app.ads.AdHelper
import base.BaseActivity
import dalledor.level.leveltool.leveler.R
import app.ui.callbacks.SplashToMainListener
import databinding.SplashNewBinding
import integrity.IntegrityCheck as SignatureGuard
import integrity.IntegrityCheck
import locale.AppLocale
import prefs.PrefsStore
import adstate.AdState
import app.ui2.ImmersiveHelper
import java.util.Locale

/**
 * SignatureGuard and IntegrityCheck are two import names for the same class, so both check blocks
 * call into one implementation.
 */
class SplashNewActivity : BaseActivity() {
    val binding: SplashNewBinding by viewBinding(
        SplashNewBinding::bind
    )


    override fun getLayoutResId(): Int {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        return R.layout.splash_new
    }

    override fun setupContent() {
        ImmersiveHelper.setImmersiveMode(this)


        try {
            // substring(836, 867) yields 31 characters; a signature string shorter than 867
            // throws, and the catch below turns that into fail.
            val data1 =
                SignatureGuard.getSignature(this).substring(836, 867).toByteArray(
                    Charsets.UTF_8
                )
            val data =
                "".toByteArray(
                    Charsets.UTF_8
                )
            val x = System.currentTimeMillis()
            // The parity of the clock picks the comparison for each launch, so a run checks either
            // a prefix or the whole array.
            if (x % 2L == 0L) {
                // Even: Compare first half
                val halfLength = SignatureGuard.checkLimit(data1.size / 2)
                // status changes only on a byte mismatch, so status xor 0x8000000 is nonzero
                // exactly when a mismatch was found.
                var status = 0x8000000

                for (i in 0..halfLength) {
                    if (data1[i] != data[i]) {
                        status = 16
                        break
                    }
                }

                if ((status xor 0x8000000) != 0) {
                    SignatureGuard.fail()
                }

            } else {
                // Odd: Compare entire array
                if (!data.contentEquals(data1)) {
                    // contentEquals also requires equal lengths, so a slice of a different size
                    // fails here as well.
                    SignatureGuard.fail()
                }
            }

        } catch (e: Exception) {
            // Every failure inside the check, including bad indices, ends in fail, and setup does
            // not carry on silently.
            e.printStackTrace()
            SignatureGuard.fail()
        }



        try {
            // Same procedure as the first block on a second 31-character slice, from 2231 to 2262,
            // so both parts of the signature must match.
            val data1 =
                IntegrityCheck.getSignature(this).substring(2231, 2262).toByteArray(
                    Charsets.UTF_8
                )
            val data =
                "".toByteArray(
                    Charsets.UTF_8
                )
            if (System.currentTimeMillis() % 2L == 0L) {
                // Even: Compare first half
                val halfLength = IntegrityCheck.checkLimit(data1.size / 2)
                var status = 0x8000000
                for (i in 0..halfLength) {
                    if (data1[i] != data[i]) {
                        status = 16
                        break
                    }
                }
                if ((status xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else {
                // Odd: Compare entire array
                if (!data.contentEquals(data1)) {
                    IntegrityCheck.fail()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }

        // Twenty-seven entries; the animated path runs only when the lowercased device country
        // equals one of them.
        val adsCountries = mutableListOf(
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", ""),
            AdHelper.decode("", "")
        )

        val locale = AppLocale.current.country
        // Locale.ROOT keeps the lowercasing independent of the device language, so codes compare
        // the same on every device.
        val countryCode: String = locale.lowercase(Locale.ROOT)
        Log.d(AdHelper.decode("", ""), "currentCountryCode: $countryCode")

        // Country-specific logo
        when (countryCode) {
            // The first matching branch sets the sun image, and two branches share splash_sun_8;
            // with no match the layout's own image stays.
            AdHelper.decode("", "") -> binding.ivSunloop.setImageResource(R.drawable.splash_sun_1)
            AdHelper.decode("", "") -> binding.ivSunloop.setImageResource(R.drawable.splash_sun_8)
            AdHelper.decode("", "") -> binding.ivSunloop.setImageResource(R.drawable.splash_sun_2)
            AdHelper.decode("", "") -> binding.ivSunloop.setImageResource(R.drawable.splash_sun_3)
            AdHelper.decode("", "") -> binding.ivSunloop.setImageResource(R.drawable.splash_sun_4)
            AdHelper.decode("", "") -> binding.ivSunloop.setImageResource(R.drawable.splash_sun_8)
            AdHelper.decode("", "") -> binding.ivSunloop.setImageResource(R.drawable.splash_sun_5)
            AdHelper.decode("", "") -> binding.ivSunloop.setImageResource(R.drawable.splash_sun_6)
            AdHelper.decode("", "") -> binding.ivSunloop.setImageResource(R.drawable.splash_sun_7)
        }
        // A country outside the list skips the animation and the ad and goes straight to
        // MainActivity.
        if (adsCountries.contains(countryCode)) {
            if (!PrefsStore.removeAds) {
                val alphaAnimationGroup: Animation = AlphaAnimation(0.0f, 1.0f)
                alphaAnimationGroup.setDuration(1800)
                // Scales the logo after the 1800 ms fade and runs for 1200 ms, so it ends at 3000
                // ms at 110% size, held there by fillAfter.
                val animationGroup: Animation = ScaleAnimation(
                    1f, 1.1f,  // Start and end values for the X axis scaling
                    1f, 1.1f,  // Start and end values for the Y axis scaling
                    Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
                    Animation.RELATIVE_TO_SELF, 0.5f
                )

                animationGroup.setFillAfter(true)
                animationGroup.setStartOffset(1800)
                animationGroup.setDuration(1200)


                val animationGroupCloud = AnimationSet(true)
                // This TranslateAnimation form takes pixel deltas from where the view is drawn, so
                // the getX and getY values read now act as offsets. Y grows by _10sdp over 1800 ms
                // while X stays fixed.
                val animationSlideUp: Animation = TranslateAnimation(
                    binding.ivCloudSplash.getX(),
                    binding.ivCloudSplash.getX(),
                    binding.ivCloudSplash.getY(),
                    binding.ivCloudSplash.getY() + this.resources.getDimension(R.dimen._10sdp)
                )
                animationSlideUp.setDuration(1800)

                animationGroupCloud.addAnimation(alphaAnimationGroup)
                animationGroupCloud.addAnimation(animationSlideUp)
                animationGroupCloud.setFillAfter(true)


                val animationGroupSun = AnimationSet(true)
                // The sun's Y offset shrinks by _10sdp, so it moves the opposite way to the cloud.
                val animationSlideDown: Animation = TranslateAnimation(
                    binding.ivSunloop.getX(),
                    binding.ivSunloop.getX(),
                    binding.ivSunloop.getY(),
                    binding.ivSunloop.getY() - this.resources.getDimension(R.dimen._10sdp)
                )
                animationSlideDown.setDuration(1800)

                // This is the same alpha instance the cloud set uses, so both images fade in on
                // the same timing.
                animationGroupSun.addAnimation(alphaAnimationGroup)
                animationGroupSun.addAnimation(animationSlideDown)
                animationGroupSun.setFillAfter(true)

                // Only the logo scale has a listener, and at 3000 ms it is the last animation to
                // end, so its callbacks come after the cloud and sun have settled.
                animationGroup.setAnimationListener(SplashToMainListener(this))
                binding.ivCloudSplash.startAnimation(animationGroupCloud)
                binding.ivSunloop.startAnimation(animationGroupSun)

                binding.ivFlLogo.startAnimation(animationGroup)

                // The ad is requested while the animations start, not after they finish.
                AdState.getInstance().showAd(this)

            } else {
                // finish removes the splash, so pressing back in MainActivity does not return
                // here.
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

    }
}
