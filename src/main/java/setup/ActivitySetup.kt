package setup

import android.app.Activity
import android.media.AudioManager

object ActivitySetup {
    /** The sound screen sets the music volume: the volume keys control that stream there too. */
    @JvmStatic
    fun prepare(activity: Activity) {
        activity.volumeControlStream = AudioManager.STREAM_MUSIC
    }
}
