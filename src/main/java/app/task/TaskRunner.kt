/*
 * Funnels deferred two-argument actions through one Runnable. The kind selects a branch, and both
 * target and argument are cast to that branch's types, so a mismatched pair fails with
 * ClassCastException when run. Branches report errors and counters to analytics, restart a loader,
 * forward to ad SDK methods, or finish a URL resolution. Others complete a ResultFuture from a
 * Runnable or Callable, cancel a dialog, or swap the Pudding shown on an activity; every kind not
 * listed takes that last branch.
 */
package app.task

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.adnet.ResolveHandle
import app.adnet.UrlOpener
import app.anim.ViewAnimations
import app.events.EventInvoker
import app.loader.Loader
import app.media.SizeInfo
import app.player.Counters
import app.render.RenderEventDispatcher
import app.work.ResultFuture
import dalledor.level.leveltool.leveler.ui.activity.ThemeActivity
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Hd
import com.inmobi.media.P0_2
import com.inmobi.media.R1_2
import com.inmobi.media.S0_2
import com.inmobi.media.V8
import com.inmobi.media.c9
import com.inmobi.media.ec
import com.inmobi.media.l2_2
import com.inmobi.media.l9
import com.inmobi.media.v6_2
import com.inmobi.media.we
import com.inmobi.media.x2_2
import com.inmobi.media.z5_2
import com.inmobi.media.z6_2
import com.zcy.pudding.Pudding
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

/** Runs one deferred action, chosen by [kind], on [target] with [argument]. */
class TaskRunner(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> (target as EventDispatcher).listener.outer.analytics.onError(argument as Exception)
            1 -> {
                val dispatcher = target as EventDispatcher
                val counters = argument as Counters
                // Takes the counters' lock once before they are reported.
                synchronized(counters) {}
                dispatcher.listener.outer.analytics.onCountersFinished(counters)
            }
            // busy is cleared before start() is called, so start() sees the task as idle.
            2 -> { val task = target as Loader.Task; task.busy = false; task.start(argument as Uri) }
            3 -> {
                val player = (target as RenderEventDispatcher).listener.outer
                player.listeners.sendEvent(25, EventInvoker(argument as SizeInfo, 12))
            }
            4 -> (target as RenderEventDispatcher).listener.outer.analytics.onCountersCreated(argument as Counters)
            // Kinds 5 to 15 only pass target and argument on to ad SDK methods. Both casts must
            // match the parameter types, for example an Intent and a Context for kind 6.
            5 -> InMobiBanner.a(target as InMobiBanner, argument as () -> Unit)
            6 -> Hd.a(target as Intent, argument as Context)
            7 -> P0_2.a(target as S0_2, argument as WeakReference<Any>)
            8 -> R1_2.y(target as R1_2, argument as AdMetaInfo)
            9 -> S0_2.b(target as S0_2, argument as ec)
            10 -> V8.C(target as V8, argument as AdMetaInfo)
            11 -> l9.a(target as l9, argument as Uri)
            12 -> v6_2.b(target as v6_2, argument as String)
            13 -> we.a(target as we, argument as ByteArray)
            14 -> x2_2.a(target as l2_2, argument as z5_2)
            15 -> z6_2.a(target as z6_2, argument as c9)
            16 -> {
                val handle = target as ResolveHandle
                val request = handle.request
                // Because request is set to null at the end, running the same handle again does
                // nothing.
                if (request != null) {
                    val resolvedUrl = argument as String?
                    val owner = request.owner
                    // TextUtils.isEmpty is true for both null and a zero-length string. Either
                    // case reports error 7004 with the original url instead of opening anything.
                    if (!TextUtils.isEmpty(resolvedUrl)) {
                        UrlOpener.open(request.source, owner, resolvedUrl)
                    } else {
                        owner.errorReporter.report(2, 1, 7004, "resolvedUrl is empty, url=" + request.url)
                    }
                    // Success and failure both end by dropping the owner from UrlOpener.active.
                    UrlOpener.active.remove(owner)
                    handle.request = null
                }
            }
            17 -> {
                val task = target as Runnable
                // A failure is stored on the future and then rethrown to the executing thread. On
                // success nothing is set on the future here.
                try { task.run() } catch (e: Exception) { (argument as ResultFuture.Callback).outer.setException(e); throw e }
            }
            18 -> {
                val callable = target as Callable<*>
                val future = (argument as ResultFuture.Callback).outer
                // Unlike kind 17, the exception is only stored, not rethrown. The callable's
                // return value, null included, becomes the future's value.
                try { future.set(callable.call()) } catch (e: Exception) { future.setException(e) }
            }
            19 -> {
                val dialog = target as Dialog
                val act = argument as ThemeActivity
                // onDialogCancelled runs only if cancel() returned normally. An exception from
                // either call is printed and swallowed.
                try { dialog.cancel(); act.onDialogCancelled() } catch (e: Exception) { e.printStackTrace() }
            }
            else -> {
                val activity = target as Activity
                // Pudding.shown maps activity.toString() to at most one Pudding. An earlier one
                // whose view is still attached fades to alpha 0, with a kind-17 ViewTaskRunner as
                // its end action, before being replaced.
                val key = activity.toString()
                val pudding = Pudding.shown[key]
                if (pudding != null) {
                    val theView = pudding.choco
                    if (theView.isAttachedToWindow) {
                        // Fades the previous view out before it is replaced.
                        val animator = ViewAnimations.animate(theView)
                        animator.alpha(0.0f)
                        val endAction = ViewTaskRunner(17, theView, activity)
                        val view = animator.viewRef.get()
                        // If the weak reference has been cleared, no end action is attached.
                        if (view != null) {
                            view.animate().withEndAction(endAction)
                        }
                    }
                }
                // The new Pudding is stored even when there was no earlier one or its view was
                // detached.
                Pudding.shown[activity.toString()] = argument as Pudding
            }
        }
    }
}
