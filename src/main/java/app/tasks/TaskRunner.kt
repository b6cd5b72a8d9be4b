/*
 * TaskRunner is one Runnable whose type code picks an action to run on its untyped data, so a
 * single class can be posted in place of many small ones. Type 0 counts down a shared latch under
 * its lock. Type 1 recreates an activity, using a reflective relaunch on older API levels. Types 2
 * to 16 each cast the data and make one call. Any other type checks a LevelFragment's displayed
 * angles and may load a sound. Data that does not match its type's expected class throws
 * ClassCastException when run.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.os.Build
import app.dalledor.ui.LevelFragment
import app.compat.ActivityRestarter
import app.compat.WatcherRemoveTask
import app.compat.WatcherStartTask
import app.core.PlaybackSession
import app.ui2.SoundPlayer
import app.status.AppStatus
import com.inmobi.media.Ab
import com.inmobi.media.D8_2
import com.inmobi.media.De
import com.inmobi.media.E6_2
import com.inmobi.media.K0_2
import com.inmobi.media.M1_2
import com.inmobi.media.S0_2
import com.inmobi.media.V8
import com.inmobi.media.d0
import com.inmobi.media.ec
import com.inmobi.media.f0_2
import com.inmobi.media.o6_2
import com.inmobi.media.we
import java.lang.ref.WeakReference
import java.text.NumberFormat
import dalledor.level.leveltool.leveler.R

/**
 * Both values are fixed at construction, so running the same instance again repeats the same
 * action.
 */
class TaskRunner(@JvmField val data: Any?, @JvmField val type: Int) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                // While the latch is not released, each run decrements pendingCount once. Reaching
                // exactly zero calls onAllDone inside the lock, and going below zero stores an
                // IllegalStateException in error instead of throwing. Example: starting at 2, the
                // second run calls onAllDone and a third stores the error.
                val latch = data as PendingCounter
                synchronized(latch.lock) {
                    if (!latch.released) {
                        val remaining = latch.pendingCount - 1L
                        latch.pendingCount = remaining
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                // Taking the same lock again is allowed because Java monitors are
                                // reentrant.
                                synchronized(latch.lock) {
                                    latch.error = error
                                }
                            } else {
                                latch.onAllDone()
                            }
                        }
                    }
                }
            }
            1 -> {
                val activity = data as Activity
                // An activity that is already finishing is not recreated.
                if (activity.isFinishing) return
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 28) {
                    activity.recreate()
                } else {
                    // API 26/27 relaunch through the activity thread instead of a plain recreate
                    val needsRelaunch = sdkInt == 26 || sdkInt == 27
                    val relaunchMethod = ActivityRestarter.relaunchMethod
                    // The reflective path is used only if its handles were found: the relaunch
                    // method on API 26 and 27, and one of the stop methods in every case.
                    // Otherwise control falls to the plain recreate at the end.
                    if ((!needsRelaunch || relaunchMethod != null) &&
                        (ActivityRestarter.performStopMethod != null || ActivityRestarter.performStopLegacyMethod != null)
                    ) {
                        try {
                            val token = ActivityRestarter.tokenField.get(activity)
                            if (token != null) {
                                val activityThread = ActivityRestarter.threadField.get(activity)
                                if (activityThread != null) {
                                    val application = activity.application
                                    val watcher = ActivityRestarter.LifecycleWatcher(activity)
                                    // The watcher is registered and its start task posted with the
                                    // token before the relaunch. Its removal is posted in finally,
                                    // so it is queued even if the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(watcher)
                                    val handler = ActivityRestarter.mainHandler
                                    handler.post(WatcherStartTask(watcher, token))
                                    try {
                                        if (needsRelaunch) {
                                            relaunchMethod.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(WatcherRemoveTask(application, watcher))
                                    }
                                    // Returning here skips the final recreate, so the activity is
                                    // not restarted twice.
                                    return
                                }
                            }
                        } catch (e: Throwable) {
                            // falls back to a plain recreate below
                        }
                    }
                    // This is reached when handles are missing, when the token or thread is null,
                    // or when the reflective path threw.
                    activity.recreate()
                }
            }
            // Types 2 to 16 only cast data and make one call each. A new action needs its own
            // number here and at every construction site.
            2 -> {
                val session = data as PlaybackSession
                session.update()
            }
            3 -> {
                val component = data as androidx.activity.l_2
                androidx.activity.l_2.a(component)
            }
            4 -> {
                val fragment = data as androidx.fragment.app.f_2
                // Passes the value of fragment.d to manager.e.b and then nulls fragment.d, so a
                // later run passes null.
                val manager = fragment.S_3
                val savedState = fragment.d
                manager.e.b(savedState)
                fragment.d = null
            }
            5 -> {
                val registry = data as Ab
                Ab.b(registry)
            }
            6 -> {
                val cache = data as WeakReference<*>
                D8_2.b(cache)
            }
            7 -> {
                val ctx = data as Context
                De.d(ctx)
            }
            8 -> {
                val loader = data as E6_2
                E6_2.b(loader)
            }
            9 -> {
                val loader = data as S0_2
                K0_2.a(loader)
            }
            10 -> {
                val watcher = data as M1_2
                M1_2.f(watcher)
            }
            11 -> {
                val parser = data as V8
                V8.z(parser)
            }
            12 -> {
                val callback = data as d0
                d0.a(callback)
            }
            13 -> {
                val event = data as ec
                ec.b(event)
            }
            14 -> {
                val loader = data as com.inmobi.media.c_2
                f0_2.a(loader)
            }
            15 -> {
                val clickListener = data as o6_2
                o6_2.B(clickListener)
            }
            16 -> {
                val processor = data as we
                we.b(processor)
            }
            else -> {
                // Sets active, then returns early if the app is locked or busy, or if the fragment
                // is inactive or inverted. The sound is loaded only when both angle texts match
                // their strings filled with a formatted zero.
                val fragment = data as LevelFragment
                try {
                    fragment.active = true
                    val appStatus = AppStatus.current
                    if (appStatus.isLocked()) {
                        return
                    }
                    if (appStatus.isBusy()) {
                        return
                    }
                    if (!fragment.active) {
                        return
                    }
                    if (fragment.inverted) {
                        return
                    }
                    val currentRollText = fragment.rollText.text
                    val rollResources = fragment.resources
                    // Zero is formatted with the fragment's own NumberFormat so it renders the
                    // same way as the displayed value. Example: if 0.0 formats as "0", the roll
                    // text must equal tilt_x_angle filled with "0".
                    val currentRollInt = fragment.numberFormat.format(0.0)
                    if (!currentRollText.equals(rollResources.getString(R.string.tilt_x_angle, currentRollInt))) {
                        return
                    }
                    val currentPitchText = fragment.pitchText.text
                    val pitchResources = fragment.resources
                    val currentPitchInt = fragment.numberFormat.format(0.0)
                    if (currentPitchText.equals(pitchResources.getString(R.string.tilt_y_angle, currentPitchInt))) {
                        SoundPlayer.loadSound()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
