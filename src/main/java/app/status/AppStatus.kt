package app.status

import android.app.KeyguardManager
import android.content.Context
import android.media.AudioManager
import app.ads.AdHelper

/** The device state that holds the level alert back: a locked screen, or a call that has the audio. */
class AppStatus(private val context: Context) {

    fun isLocked(): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)?.isKeyguardLocked == true

    fun isBusy(): Boolean =
        ((context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.mode ?: AudioManager.MODE_NORMAL) != AudioManager.MODE_NORMAL

    companion object {
        @JvmStatic
        val current: AppStatus
            get() = AppStatus(AdHelper.appContext)
    }
}
