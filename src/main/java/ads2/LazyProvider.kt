/*
 * Builds a lazily supplied value chosen by `type`: 0 gives a new NativeAdHolder, 1 gives the
 * AppLocale object, and any other value gives a system service from the app context cast to
 * AudioManager.
 */
package ads2

import android.media.AudioManager
import app.ads.AdHelper
import app.ui2.SoundPlayer
import locale.AppLocale

class LazyProvider(val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> NativeAdHolder()
            1 -> AppLocale
            else -> SoundPlayer.appContext.value.getSystemService(AdHelper.decodeString("", "")) as AudioManager
        }
    }
}
