package ads2

import android.media.AudioManager
import app.ads.AdHelper
import app.ui2.SoundPlayer
import language.AppLocale

class LazyProvider(val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> NativeAdHolder()
            1 -> AppLocale.instance
            else -> SoundPlayer.appContext.getSystemService(AdHelper.decodeString("", "")) as AudioManager
        }
    }
}
