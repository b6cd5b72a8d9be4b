/*
 * Carries three untyped values and runs one of eight branches chosen by kind, casting each value
 * to the type that branch expects. A wrong type fails with ClassCastException only when run
 * executes. Kind 0 and the default branch forward media load and period events, and kind 1
 * delivers a config update to a BiConsumer. Kind 2 ends a view transition, kinds 3 to 5 pass the
 * values to ad library helpers, and kind 6 resolves a URL over HTTP and reports the outcome.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup

import adsdk.Dispatcher
import app.tasks.ErrorReporter
import adsdk.HttpRequest
import adsdk.UrlResolver
import playback.SourceList
import runnables.CallbackRunnable
import strbuild.Builders

import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Ab
import com.inmobi.media.D8_2
import com.inmobi.media.J8_2
import com.inmobi.media.S0_2
import com.inmobi.media.a7_2
import com.inmobi.media.we

import org.json.JSONObject

/**
 * Runnable whose [kind] selects the work done with the three stored values.
 */
class TaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when(kind){
            0 ->{
                val task = first as MediaEventListener.Target
                val value = task.index
                val loadData = third as LoadData
                val parent = second as MediaEventListener
                parent.onLoadEvent(value, task.periodId, loadData)
            }
            1 ->{
                val configUpdate = third as ConfigContainer
                @Suppress("UNCHECKED_CAST")
                val configUpdateListener = first as BiConsumer<String, ConfigContainer>
                configUpdateListener.accept(second as String, configUpdate)
            }
            2 ->{
                val parent = first as ViewGroup
                val builder = third as androidx.fragment.app.d_2.a_2
                parent.endViewTransition(second as View)
                builder.c.a.c(builder)
            }
            3 ->{
                val request = second as a7_2
                val json = third as JSONObject
                Ab.a(first as Ab, request, json)
            }
            4 ->{
                val item = second as J8_2
                val container = third as ViewGroup
                D8_2.a(first as D8_2, item, container)
            }
            5 ->{
                val ad = second as we
                val status = third as InMobiAdRequestStatus
                we.a(first as S0_2, ad, status)
            }
            6 ->{
                val resolver = first as UrlResolver
                val request = HttpRequest()
                val context = second as Context
                val url: String = resolver.url
                // The request runs inside run(), on whatever thread executes this runnable.
                val response = request.execute(context, url, null, null)
                val resolvedUrl = response.data as String?
                if (TextUtils.isEmpty(resolvedUrl)) {
                    val message = Builders.of("resolvedUrl is empty, url=", url, ", responseCode=")
                        .append(response.responseCode).toString()
                    (third as ErrorReporter).report(2, 1, 7004, message)
                }
                // The listener callback is posted even after an empty result, so it may receive
                // null.
                if (resolver.listener != null) {
                    Dispatcher.post(CallbackRunnable(16, resolver, resolvedUrl))
                }
            }
            else ->{
                // Any kind other than 0 to 6 lands here. second must be a Pair of an Int type and
                // a MediaSource.PeriodId.
                val eventListener = (first as SourceList.Forwarder).outer.eventListener
                val jsonAndDispt = second as Pair<*, *>
                val type = jsonAndDispt.first as Int
                val json = jsonAndDispt.second as MediaSource.PeriodId
                val macView = third as LoadData
                eventListener.onPeriodEvent(type, json, macView)
            }
        }
    }
}
