/*
 * Runs one of many unrelated deferred actions on whichever thread executes it, choosing the action
 * by the integer kind given at construction. Each branch casts target and payload to the types
 * that branch expects, so kind, target and payload must be built together. A mismatch fails with
 * ClassCastException when the task runs, not when it is constructed. No state is kept between runs
 * beyond the three constructor fields, and most branches just forward payload to a method on
 * target.
 */
package app.task

import android.app.Dialog
import android.app.job.JobParameters
import android.content.Context
import android.os.StrictMode
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.view.WindowInsets

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher

import dalledor.level.leveltool.leveler.ui.activity.ThemeActivity

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.D1_2
import com.inmobi.media.D9
import com.inmobi.media.E1_2
import com.inmobi.media.Ma
import com.inmobi.media.Q8
import com.inmobi.media.S0_2
import com.inmobi.media.T8
import com.inmobi.media.U3_2
import com.inmobi.media.j1_2
import com.inmobi.media.t1_2
import com.inmobi.media.we
import com.inmobi.media.za
import com.my.target.i0_2

import e6.G0_2
import e6.g1_2

import java.nio.charset.StandardCharsets

import org.json.JSONArray
import org.json.JSONObject

/**
 * Sentinel that kind 3 compares against seekMap.j() and period.A to mean an unset time; the branch
 * tests by equality, so it must match the value those objects report.
 */
private const val TIME_UNSET = -9223372036854775807L

/**
 * kind selects the branch; any value outside 0 to 24 falls to the else branch, which expects a
 * Pair payload.
 */
class DeferredDispatchTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) :
    Runnable {

    override fun run() {
        // Value given to period.C when the stream is not live; kind 3 stores 7 instead when it is.
        val defaultDataType = 1
        // Only kind 3 uses this; it starts false so period.B stays false unless the live test
        // passes.
        var isLive = false
        when (kind) {
            0 -> {
                val dispatcher = target as o_2
                u0.z_2.a_5
                val listener = dispatcher.b
                val config = payload as p_2.a_2
                listener.`this$0`.r.c0(config)
            }
            1 -> {
                val reference = target as B0.b_2.d_2
                val manager = reference.`this$0`
                // Nothing happens when manager.p is zero or reference.c is already set; otherwise
                // the result of manager.a is stored in reference.b before reference is added to
                // manager.n, so anything reading that collection sees b filled.
                if (manager.p != 0 && !reference.c) {
                    // The !! throws NullPointerException if t is null while p is non-zero.
                    val looper = manager.t!!
                    reference.b = manager.a(looper, reference.a, payload as r0.l_2?, false)
                    manager.n.add(reference)
                }
            }
            2 -> {
                val event = target as B0.h.a_2
                val windowIndex = event.a
                (payload as B0.h).F(windowIndex, event.b)
            }
            3 -> {
                val period = target as H0.y_2
                val icyHeaders = period.s
                val seekMap = payload as O0.A_2
                // With icyHeaders present, the given seek map is replaced by
                // O0.A_2.b_2(TIME_UNSET); the live check below still reads the original seekMap.
                period.z = if (icyHeaders == null) seekMap else O0.A_2.b_2(TIME_UNSET)
                // When the seek map reports an unset j() but period.A already holds a time, z is
                // wrapped by H0.x_2 around the current z.
                if (seekMap.j() == TIME_UNSET && period.A != TIME_UNSET) {
                    period.z = H0.x_2(period, period.z)
                }
                period.A = period.z.j()
                // Live only when G is false and the seek map's j() is unset; for example G false
                // with j() == TIME_UNSET gives B = true and C = 7, any other case gives B = false
                // and C = 1.
                if (!period.G && seekMap.j() == TIME_UNSET) {
                    isLive = true
                }
                period.B = isLive
                period.C = if (isLive) 7 else defaultDataType
                val durationUs = period.A
                val seekable = seekMap.d()
                val live = period.B
                // Duration, seekability and live flag are reported to period.g only after all
                // three fields are settled.
                period.g.v(durationUs, seekable, live)
                // period.z() is called only while w is false.
                if (!period.w) {
                    period.z()
                }
            }
            4 -> {
                val listener = target as M0.m_2
                u0.z_2.a_5
                listener.b.`this$0`.r.f(payload as String?)
            }
            5 -> {
                JobInfoSchedulerService.a
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters?, false)
            }
            // Hands the activity's OnBackInvokedDispatcher to the OnBackPressedDispatcher given as
            // payload.
            6 -> (payload as OnBackPressedDispatcher).setOnBackInvokedDispatcher((target as ComponentActivity).onBackInvokedDispatcher)
            7 -> {
                // target is cast to androidx.fragment.app.d_2 but used through its J_2 type.
                val controller: androidx.fragment.app.J_2 = target as androidx.fragment.app.d_2
                controller.a(payload as androidx.fragment.app.J_2.c_2)
            }
            8 -> {
                val controller = target as androidx.fragment.app.J_2
                val operation = payload as androidx.fragment.app.J_2.b_2
                // The operation is taken out of both controller.b and controller.c, so neither
                // collection still holds it afterwards.
                controller.b.remove(operation)
                controller.c.remove(operation)
            }
            // Kinds 9 to 18 pass target and payload unchanged to static methods; kinds 17 and 18
            // reach different overloads of we.b, picked by the payload's cast type.
            9 -> D9.a(target as Q8, payload as T8?)
            10 -> E1_2.a(target as E1_2, payload as InMobiAudio?)
            11 -> Ma.a(target as Ma, payload as za?)
            12 -> S0_2.a(target as S0_2, payload as JSONObject?)
            13 -> U3_2.b(target as WindowInsets?, payload as Context?)
            14 -> j1_2.a(target as Context?, payload as j1_2)
            15 -> t1_2.b(target as com.inmobi.media.k_2, payload as String?)
            16 -> we.a(target as we, payload as D1_2?)
            17 -> we.b(target as we, payload as Map<*, *>?)
            18 -> we.b(target as we, payload as InMobiAdRequestStatus?)
            19 -> {
                // The value from e6.q_2.a is passed on only when non-null; otherwise the branch
                // does nothing.
                val url = e6.q_2.a(target as String?, true)
                if (url != null) {
                    g1_2().w(payload as Context?, url, null, null)
                }
            }
            20 -> {
                val metrics = target as com.my.target.K_2
                val metricsJson = JSONObject()
                try {
                    // Each entry of metrics.a becomes a top-level field, then metrics.b is written
                    // as an events array of type/value objects.
                    for (entry in metrics.a.entries) {
                        metricsJson.put(entry.key as String?, entry.value)
                    }
                    val events = JSONArray()
                    metricsJson.put("events", events)
                    for (entry in metrics.b.entries) {
                        val event = JSONObject()
                        event.put("type", entry.key)
                        event.put("value", entry.value)
                        events.put(event)
                    }
                } catch (th: Throwable) {
                }
                val text = metricsJson.toString()
                B1.d_2.l(null, "MetricMessage: Send metrics message - \n ".plus(text))
                // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded UTF-8 bytes
                // of the JSON text.
                val encoded = Base64.encodeToString(text.toByteArray(StandardCharsets.UTF_8), 0)
                // payload supplies the Context passed to the sender along with the encoded text.
                G0_2().w(payload as Context?, "https://ad.mail.ru/sdk/ms/", encoded, null)
            }
            21 -> {
                val listener = target as i0_2.c_2
                val url = payload as String?
                val empty = TextUtils.isEmpty(url)
                val bridge = listener.a
                if (!empty) {
                    bridge.k(url)
                } else {
                    // For an empty url the bridge is told that expand failed, then listener.d is
                    // dismissed.
                    bridge.g("expand", "Failed to handling mraid")
                    listener.d.dismiss()
                }
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val setProvider = target as l5.n_2<Any?>
                @Suppress("UNCHECKED_CAST")
                val provider = payload as I5.b_2<Any?>
                // The lock keeps the check of b and the add together: while b is null the provider
                // itself is queued in a; once b exists, the provider's value is fetched with get()
                // and added to b directly.
                synchronized(setProvider) {
                    if (setProvider.b == null) {
                        setProvider.a.add(provider)
                    } else {
                        setProvider.b!!.add(provider.get())
                    }
                }
            }
            23 -> {
                val threadFactory = target as m5.a_2
                // Priority and the optional StrictMode policy are applied to the current thread
                // before payload runs, so they govern the runnable's work.
                android.os.Process.setThreadPriority(threadFactory.c)
                val policy = threadFactory.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (payload as Runnable).run()
            }
            24 -> {
                val dialog = target as Dialog
                val activity = payload as ThemeActivity
                // Exceptions from cancel or onDialogCancelled are printed and swallowed; if cancel
                // throws, onDialogCancelled is skipped.
                try {
                    dialog.cancel()
                    activity.onDialogCancelled()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Every kind not matched above lands here; payload must be a Pair whose first is
                // Int? and second H0.p_2.b_2?, both passed to source.G.
                val source = (target as y0.H_2.a_2).`this$0`.h
                val event = payload as Pair<*, *>
                source.G(event.first as Int?, event.second as H0.p_2.b_2?)
            }
        }
    }
}
