/*
 * Plays a beep from raw resources. loadSound queues the sample on a lazily built SoundPool, and
 * onLoadComplete plays each loaded sample once when this object is the pool's listener. The
 * context, the pool and the value behind audioManager are each built by their factory on first
 * access through createUnsafeLazy.
 */
package app.ui2

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import ads2.LazyProvider
import ads2.SoundPoolFactory
import app.ads.AdHelper
import dalledor.level.leveltool.leveler.R

object SoundPlayer : SoundPool.OnLoadCompleteListener {
    val appContext: Lazy<Context> =
        AdHelper.createUnsafeLazy(
            SoundPoolFactory(2))
    val soundPool: Lazy<SoundPool> =
        AdHelper.createUnsafeLazy(
            SoundPoolProvider())
    val soundIds: Lazy<Any?> =
        AdHelper.createUnsafeLazy(
            LazyProvider(2))
    /**
     * Casts soundIds' value, so access throws ClassCastException if that value is not an
     * AudioManager.
     */
    val audioManager: AudioManager
        get() = soundIds.value as AudioManager

    fun loadSound() {
        val pool = soundPool.value
        // Each call loads one more sample, which is played once its loading finishes.
        pool.load(appContext.value, R.raw.level_beep, 1)
    }

    override fun onLoadComplete(
        soundPool: SoundPool?,
        sampleId: Int,
        status: Int
    ) {
        // Full volume on left and right, priority 1, loop 0 (play once), normal rate 1f.
        soundPool?.play(
            sampleId,
            1f,
            1f,
            1,
            0,
            1f)
    }
}
