/*
 * Funnels many unrelated deferred actions through one Runnable. The integer kind picks a branch,
 * and target is cast to the type that branch expects, so a target built for another kind fails
 * with ClassCastException when run. Most branches just forward the target to another class's
 * method. The inline branches complete a registry item once, start SDK auto-initialisation from
 * manifest metadata, render a five-star rating bitmap, apply the chosen theme, or send a final
 * stats event. Any kind not listed, negatives included, takes the stats branch.
 */
package app.action

import android.content.ContentProvider
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.ads.AdHelper
import app.adnet.AdExecutors
import app.adnet.AdSession
import analytics.AnalyticsLogger
import app.callbacks.IndexedAction
import app.control.Controller
import app.common.SwitchRunnable
import app.events.StateHolder
import app.init.SdkInitializer
import app.log.AdLog
import prefs.PrefsStore
import app.stats.StatsCollector
import app.sync.Refresher
import app.theme.ModeDelegate
import app.ui2.ConfigHolder
import app.ui2.ThemePrefs
import app.widget.StarsRatingView
import dalledor.level.leveltool.leveler.ui.activity.ThemeActivity
import com.inmobi.media.A7_2
import com.inmobi.media.E1_2
import com.inmobi.media.E6_2
import com.inmobi.media.G1_2
import com.inmobi.media.M1_2
import com.inmobi.media.M2_2
import com.inmobi.media.T7_2
import com.inmobi.media.V8
import com.inmobi.media.c1_2
import com.inmobi.media.ic
import com.inmobi.media.l9
import com.inmobi.media.o6_2
import com.inmobi.media.q2_2
import com.inmobi.media.t1_2
import com.inmobi.media.we
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.my.target.common.MyTargetContentProvider
import java.util.ArrayList

/** Runs one deferred action, chosen by [kind], on [target]. */
class DispatchTask(val target: Any?, val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val item = target as ActionRegistry.Item
                // The done flag limits completion to once per item, so a second run does nothing.
                // If the listener throws, done stays false and the item stays registered.
                if (!item.done) {
                    item.listener?.onComplete(item.value)
                    item.outer.items.remove(item)
                    item.done = true
                }
            }
            1 -> (target as Controller).update()
            2 -> (target as StateHolder).ready = true
            3 -> (target as Refresher).start()
            // Kinds 4 to 20 only pass the target on. Its cast type must match what the called
            // method takes, for example a WebView for kind 16.
            4 -> A7_2.a(target as A7_2)
            5 -> E1_2.a(target as E1_2)
            6 -> E6_2.a(target as E6_2)
            7 -> G1_2.a(target as G1_2)
            8 -> M1_2.c(target as M1_2)
            9 -> M2_2.a(target as ArrayList<Any>)
            10 -> T7_2.b(target as T7_2)
            11 -> V8.y(target as V8)
            12 -> c1_2.a(target as c1_2)
            13 -> ic.a(target as ic)
            14 -> l9.b(target as l9)
            15 -> o6_2.z(target as o6_2)
            16 -> q2_2.a(target as WebView)
            17 -> t1_2.b(target as com.inmobi.media.k_2)
            18 -> we.a(target as we)
            19 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            20 -> (target as com.my.target.k_2).c()
            // The session work is not done here. It is posted as a kind-15 SwitchRunnable onto
            // AdExecutors.executor, so it runs on that executor's thread.
            21 -> { val session = target as AdSession; AdExecutors.executor.execute(SwitchRunnable(session, 15)) }
            22 -> {
                val provider: ContentProvider = target as MyTargetContentProvider
                try {
                    // Any failure from here on, such as a provider with no context or a manifest
                    // without meta-data (metaData is then null), is caught below and only logged,
                    // so no initialisation runs.
                    val context = provider.context!!
                    val appInfo = context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
                    // An absent key yields null, and null != 0 is true, so initialisation runs by
                    // default. Only an explicit integer 0 turns it off, while a non-integer value
                    // fails the cast and is caught.
                    val value = appInfo.metaData.get("com.my.target.autoInitMode") as Int?
                    if (value != 0) {
                        AdLog.debug("Start autoinitialization")
                        SdkInitializer.init(context)
                    }
                } catch (e: Throwable) {
                    AdLog.debug("Autoinitialization failed - ${e.message}")
                }
            }
            23 -> {
                val view = target as StarsRatingView
                if (view.starSize > 0) {
                    val fullStars = Math.floor(view.rating.toDouble()).toInt()
                    // Floor and ceiling add up to five slots, and a partial star is painted over
                    // the first empty slot rather than added. Rating 3.5 gives 3 filled and 2
                    // empty stars, with half of slot 4 filled. Rating 3.1 gives 3 and 2 with no
                    // partial star.
                    val emptyStars = Math.ceil((5.0f - view.rating).toDouble()).toInt()
                    val rating = view.rating
                    val filledCount = fullStars.toFloat()
                    // A remainder of at least 0.2 is drawn as a partly filled star.
                    val hasPartialStar = rating - filledCount >= 0.2f
                    val config = Bitmap.Config.ARGB_8888
                    try {
                        val bitmapHeight = view.starSize
                        // The bitmap reserves five slots of starSize + starPadding whatever the
                        // rating. For example, size 40 and padding 8 give a bitmap 240 wide and 40
                        // high.
                        val bitmapWidth = ((bitmapHeight + view.starPadding) * 5.0f).toInt()
                        view.bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config)
                    } catch (e: OutOfMemoryError) {
                        // On OutOfMemoryError the view keeps its previous bitmap and pendingRender
                        // is not cleared.
                        AdLog.error(null, "StarsRatingView: Unable to create rating bitmap because of OOME")
                        return
                    }
                    val canvas = Canvas(view.bitmap)
                    val fullSize = view.starSize
                    // The paint is shared through StarsRatingView, so its color is set again
                    // before every drawPath.
                    val paint = StarsRatingView.paint
                    paint.color = -552162
                    canvas.drawPath(view.createStarsPath(fullSize / 2, 0, fullStars), paint)
                    val emptySize = view.starSize
                    // Empty stars start right after the filled ones. With size 40, padding 8 and 3
                    // filled stars, offset is 48 * 3 = 144.
                    val offset = ((emptySize + view.starPadding) * filledCount).toInt()
                    paint.color = -3355444
                    canvas.drawPath(view.createStarsPath(emptySize / 2, offset, emptyStars), paint)
                    if (hasPartialStar) {
                        val partSize = view.starSize
                        val exact = view.rating.toDouble()
                        val fraction = (exact - Math.floor(exact)).toFloat()
                        paint.color = -552162
                        val path = view.createStarsPath(partSize / 2, 0, 1)
                        // The partial bitmap is only partialWidth wide, so the full star path
                        // drawn into it is clipped to its left part. With fraction 0.5 and size 40
                        // that is 20 pixels, drawn at 144..164 over the first empty star.
                        val partialWidth = partSize * fraction
                        val rect = Rect(offset, 0, (offset + partialWidth).toInt(), partSize)
                        val partial = Bitmap.createBitmap(partialWidth.toInt(), partSize, config)
                        Canvas(partial).drawPath(path, paint)
                        canvas.drawBitmap(partial, null, rect, paint)
                    }
                    view.invalidate()
                    view.pendingRender = false
                }
            }
            24 -> {
                (target as Toolbar).collapseActionView()
            }
            25 -> (target as Function0<*>).invoke()
            26 -> {
                val act = target as ThemeActivity
                // Light is tested before dark, so it wins if both are checked. With neither
                // checked, the automatic branch runs.
                when {
                    act.binding.lightOption.isChecked -> {
                        val eveName = AdHelper.decodeString("", "")
                        val evePmr = PrefsStore.getKey() + "&Light"
                        val logMsg = "event = ${eveName} - ${evePmr}"
                        synchronized(ConfigHolder) { }
                        AnalyticsLogger.logEvent(AdHelper.appContext, eveName, AdHelper.decodeString("", ""), evePmr)
                        // The same mode value goes to both ModeDelegate and ThemePrefs before the
                        // activity finishes: 1 here, 2 for dark and -1 for auto.
                        ModeDelegate.setDefaultMode(1); ThemePrefs.setThemeMode(1, act); act.finish()
                    }
                    act.binding.darkOption.isChecked -> {
                        val eveName = AdHelper.decodeString("", "")
                        val evePmr = PrefsStore.getKey() + "&Dark"
                        val logMsg = "event = ${eveName} - ${evePmr}"
                        synchronized(ConfigHolder) { }
                        AnalyticsLogger.logEvent(AdHelper.appContext, eveName, AdHelper.decodeString("", ""), evePmr)
                        ModeDelegate.setDefaultMode(2); ThemePrefs.setThemeMode(2, act); act.finish()
                    }
                    else -> {
                        val eveName = AdHelper.decodeString("", "")
                        val evePmr = PrefsStore.getKey() + "&Auto"
                        val logMsg = "event = ${eveName} - ${evePmr}"
                        synchronized(ConfigHolder) { }
                        AnalyticsLogger.logEvent(AdHelper.appContext, eveName, AdHelper.decodeString("", ""), evePmr)
                        ModeDelegate.setDefaultMode(-1); ThemePrefs.setThemeMode(-1, act); act.finish()
                    }
                }
            }
            else -> {
                val collector = target as StatsCollector
                // One event time is read and used both for sending and inside the IndexedAction,
                // so the two match. release() runs only after the event has been handed to
                // sendEvent.
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1028, IndexedAction(eventTime, 11, 0))
                collector.listeners.release()
            }
        }
    }
}
