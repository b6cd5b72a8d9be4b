/*
 * MultiDelegate keeps one untyped delegate and each method casts it to the type that method needs,
 * so which methods work depends on what a constructor or register stored last. The loading methods
 * treat the delegate as an array of LoadableComponent and combine the children: position queries
 * take the minimum across them and ignore Long.MIN_VALUE, and continueLoading keeps advancing the
 * earliest children until none make progress. The other methods forward to a resource decoder, a
 * billing activity, a breadcrumb handler, a Callable, a transport, a consume request, a rate
 * dialog configuration or a disk cache provider. Calling a method whose cast does not match the
 * stored delegate throws ClassCastException.
 */
package app.delegate

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.v_2
import androidx.fragment.app.z_2
import app.ads.AdHelper
import app.analytics.EventReceiver
import app.billinghelper.BillingLog
import app.billinghelper.ConsumeRequest
import app.breadcrumbs.BreadcrumbHandler
import app.breadcrumbs.BreadcrumbSource
import app.cachecontext.CacheDirProvider
import app.callbacks.FallbackAction
import app.core.LoadableComponent
import resource.DecodedResource
import decoding.ResourceDecoder
import app.diskcache.DiskCacheStore
import app.fragmentation.FragmentStackSettings
import app.fragmentation.ManagedFragment
import app.fragmentexceptions.StateLossException
import app.inject.LazyProvider
import app.loading.LoadRequest
import app.producers.DataProducer
import app.ratedialog.LocaleChecker
import app.ratedialog.RateClickListener
import app.ratedialog.RateDialog
import app.ratedialog.RateDialogCancelListener
import app.ratedialog.RateDialogDismissListener
import app.rateconfig.RateDialogConfig
import app.ratelistener.RateResultListener
import app.rating.StarAdapter
import app.result.ResultData
import app.result.ResultListener
import app.scheduling.ScheduleCallback
import app.sessionencoding.SessionTransformer
import app.sessionevents.SessionEvent
import models.ImageVideoSource
import app.transport.EventPriority
import app.transport.PayloadEncoding
import app.transport.TransportEvent
import app.transport.TransportSource
import dalledor.level.leveltool.leveler.R
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.measurement.internal.zzfu
import com.google.android.gms.measurement.internal.zzgt
import com.google.android.gms.measurement.internal.zzhj
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.util.Locale
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

class MultiDelegate : LoadableComponent, ResultListener, ResourceDecoder, CustomEventBannerListener, EventReceiver,
    BreadcrumbSource, Continuation<Any?, Any?>, zzv, zzfu {
    /**
     * The single shared target of every method. It is a JvmField, so Java callers read and write
     * it directly, and register overwrites it.
     */
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * Replaces whatever the constructor stored with the handler, which onEvent later forwards to.
     * The debug line is written only when the FirebaseCrashlytics tag is loggable at DEBUG.
     */
    override fun register(handler: BreadcrumbHandler?) {
        delegate = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    /**
     * Folds the children from a Long.MAX_VALUE seed and keeps the minimum of every position except
     * Long.MIN_VALUE, which marks a child with nothing left. If no child contributed, the seed is
     * mapped back to Long.MIN_VALUE. Example: children at 500, MIN_VALUE and 300 give 300, while
     * all MIN_VALUE or an empty array give MIN_VALUE.
     */
    override fun nextLoadPosition(): Long {
        return (delegate as Array<LoadableComponent>).fold(Long.MAX_VALUE) { acc, delegate ->
            val nextFrame = delegate.nextLoadPosition()
            if (nextFrame != Long.MIN_VALUE) {
                kotlin.math.min(acc, nextFrame)
            } else {
                acc
            }
        }.takeUnless { it == Long.MAX_VALUE } ?: Long.MIN_VALUE
    }

    /**
     * Sends the response code read from the result data, plus the intent extras, to the activity's
     * receiver when one is set. The activity is then finished in every case.
     */
    override fun onResult(activityResult: Any?) {
        activityResult as ResultData
        val activity = delegate as ProxyBillingActivityV2
        val data = activityResult.data
        val responseCode = zzb.zze(data, "ProxyBillingActivityV2").a
        val receiver = activity.d
        receiver?.send(responseCode, data?.extras)
        val resultCode = activityResult.resultCode
        // The warning is skipped only when resultCode is -1 (Activity.RESULT_OK) and the response
        // code is 0. If either value differs, it is logged.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        // This runs after the receiver has been sent the result, so the caller hears back even
        // when the dialog did not succeed.
        activity.finish()
    }

    /**
     * This is true if any child is loading. An empty array gives false.
     */
    override fun isLoading(): Boolean = (delegate as Array<LoadableComponent>).any { it.isLoading() }

    override fun getId(): String? = (delegate as ResourceDecoder).getId()

    /**
     * Wraps the raw stream in an ImageVideoSource with no second source and passes it, at the same
     * size, to the delegate decoder. A null data argument becomes a null stream, and an
     * IOException propagates.
     */
    @Throws(IOException::class)
    override fun decode(width: Int, height: Int, data: Any?): DecodedResource? {
        val stream = data as InputStream?
        val source = ImageVideoSource(stream, null)
        return (delegate as ResourceDecoder).decode(width, height, source)
    }

    /**
     * Each pass recomputes the earliest position and calls continueLoading on every child at that
     * position or already at or before the playback position. The loop stops when no child has a
     * position or a pass makes no progress, and it returns whether any pass progressed. Example:
     * children at 100 and 250 with playback at 200 means the first pass loads only the child at
     * 100.
     */
    override fun continueLoading(request: LoadRequest): Boolean {
        var wasAugmentedAnyCue = false
        while (true) {
            val nextFrame = nextLoadPosition()
            if (nextFrame == Long.MIN_VALUE) break

            var wasAugmentedCurrentCue = false
            (delegate as Array<LoadableComponent>).forEach { delegate ->
                val loaderNextFrame = delegate.nextLoadPosition()
                // Long.MIN_VALUE is excluded because it would otherwise compare as at or before
                // every playback position.
                val canFireEarly = loaderNextFrame != Long.MIN_VALUE && loaderNextFrame <= request.playbackPosition
                if (loaderNextFrame == nextFrame || canFireEarly) {
                    wasAugmentedCurrentCue = delegate.continueLoading(request) or wasAugmentedCurrentCue
                }
            }
            wasAugmentedAnyCue = wasAugmentedAnyCue or wasAugmentedCurrentCue
            // Without this exit, children that keep reporting the same position would loop
            // forever.
            if (!wasAugmentedCurrentCue) break
        }
        return wasAugmentedAnyCue
    }

    /**
     * Runs only if a handler was stored, since a null delegate skips the block. The handler
     * receives the event JSON behind the $A$: prefix. A JSONException is logged as a warning and
     * swallowed, so one bad event does not stop later ones.
     */
    override fun onEvent(params: Bundle?, name: String?) {
        (delegate as BreadcrumbHandler?)?.apply {
            try {
                handle(
                    "\$A\$:" + serializeEvent(
                        params, name
                    )
                )
            } catch (ignored: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Uses the same minimum-and-sentinel rule as nextLoadPosition, applied to each child's
     * buffered position.
     */
    override fun bufferedPosition(): Long {
        return (delegate as Array<LoadableComponent>).fold(Long.MAX_VALUE) { acc, delegate ->
            val nextFrame = delegate.bufferedPosition()
            if (nextFrame != Long.MIN_VALUE) {
                kotlin.math.min(acc, nextFrame)
            } else {
                acc
            }
        }.takeUnless { it == Long.MAX_VALUE } ?: Long.MIN_VALUE
    }

    /**
     * Returns null when the context has no cache directory, or when the image_manager_disk_cache
     * folder can neither be created nor found as an existing directory.
     */
    fun getImageDiskCache(): DiskCacheStore? {
        (delegate as CacheDirProvider).apply {
            val cacheDirectory = context.cacheDir?.let { File(it, "image_manager_disk_cache") }
            if (cacheDirectory != null) {
                var result = true
                // mkdirs also returns false when the folder already exists, so an existing
                // directory still counts as success.
                if (!cacheDirectory.mkdirs()) result = cacheDirectory.exists() && cacheDirectory.isDirectory
                if (result) {
                    // Locking on the DiskCacheStore class lets only one caller create the
                    // instance. Later calls return that same instance, whatever directory they
                    // computed.
                    synchronized(DiskCacheStore::class.java) {
                        if (DiskCacheStore.instance == null) {
                            DiskCacheStore.instance = DiskCacheStore(cacheDirectory)
                        }
                        return DiskCacheStore.instance
                    }
                }
            }

            return null
        }
    }

    /**
     * Encodes data into a StringWriter using the encoder maps, fallback encoder and null handling
     * from the JsonEncoderConfig delegate. An IOException is swallowed, so the returned text may
     * be partial.
     */
    fun serializeToString(data: Any?): String {
        val buffer = StringWriter()
        try {
            val state = delegate as JsonEncoderConfig
            val gson = JsonEncoderContext(
                buffer, state.objectEncoders, state.valueEncoders, state.fallbackEncoder, state.ignoreNulls
            )
            gson.encode(data)
            // finish and flush both run before toString, so any buffered JSON reaches the
            // StringWriter.
            gson.finish()
            gson.writer.flush()
        } catch (e: IOException) {
        }

        return buffer.toString()
    }

    /**
     * Ignores the task and its result and returns what the delegate Callable returns. Exceptions
     * from call propagate to the task continuation.
     */
    override fun then(task: Task<Any?>): Any? = (delegate as Callable<*>).call()

    /**
     * Passes the same position to every child in array order.
     */
    override fun reevaluateBuffer(position: Long) {
        (delegate as Array<LoadableComponent>).forEach { it.reevaluateBuffer(position) }
    }

    /**
     * Resolves the transport source lazily, opens the FIREBASE_APPQUALITY_SESSION transport with
     * json encoding and a SessionTransformer wrapping this instance, then schedules the session at
     * default priority.
     */
    fun sendSessionJson(encodedSession: SessionEvent) {
        ((delegate as LazyProvider<*>).get() as TransportSource)
            .getTransport("FIREBASE_APPQUALITY_SESSION", PayloadEncoding("json"), SessionTransformer(this, 2))
            .schedule(
                TransportEvent(
                    encodedSession,
                    EventPriority.DEFAULT
                ),
                ScheduleCallback(12)
            )
    }

    /**
     * A non-null result whose response field is 0 counts as success: it is logged, and a toast is
     * chosen by the first product id from the callback. Anything else is logged with its code and
     * description, and onConsumeFailed is called.
     */
    fun onConsumeResult(billingResult: com.android.billingclient.api.BillingResult?) {
        val request = delegate as ConsumeRequest
        val callback = request.callback
        val context = request.context
        if (billingResult != null && billingResult.a == 0) {
            BillingLog.log(context, "consume OK")
            val productId = callback.`val$b`.d()[0] as String?
            val activity = callback.`val$a`
            when (productId) {
                AdHelper.resolve("", "") ->
                    Toast.makeText(activity, AdHelper.resolve("", ""), Toast.LENGTH_SHORT).show()

                else ->
                    Toast.makeText(activity, AdHelper.resolve("", ""), Toast.LENGTH_SHORT).show()
            }
        } else {
            // The null case gets its own message so the failure log never reads a field of a null
            // result.
            BillingLog.log(
                context,
                if (billingResult == null) "consume error:billingResult == null"
                else "consume error:" + billingResult.a + " # " + BillingLog.describeResponse(billingResult.a)
            )
            callback.onConsumeFailed()
        }
    }

    /**
     * Builds the rating dialog only when LocaleChecker excludes neither the default locale nor the
     * activity configuration's locale. Otherwise it returns without touching the listener. Any
     * exception during setup runs the listener's failure action.
     */
    fun showDialog(activity: Activity, listener: RateResultListener) {
        val dialogUtil = RateDialog()
        // Rating 0 and selectedIndex -1 mean the adapter starts with no star chosen.
        dialogUtil.rating = 0
        val config = delegate as RateDialogConfig
        try {
            if (!LocaleChecker.isExcluded(Locale.getDefault())) {
                val configuration = activity.resources.configuration
                if (configuration == null || !LocaleChecker.isExcluded(configuration.locale)) {
                    val stars = ArrayList<Any?>()
                    val adapter = StarAdapter()
                    adapter.callback = StarAdapter.SelectionHandler(adapter)
                    adapter.selectedIndex = -1
                    adapter.finished = false
                    // The adapter keeps this same list object, so the stars added below are
                    // visible to it.
                    adapter.items = stars
                    dialogUtil.starAdapter = adapter
                    val dialog = dialogUtil.createDialog(activity, config, adapter, listener)
                    dialogUtil.dialog = dialog
                    // Touching outside does not cancel, so the dialog closes only through cancel,
                    // dismiss or its button.
                    dialog.setCanceledOnTouchOutside(false)
                    // RTL languages without RTL layout support get the stars in reverse order
                    if (config.isRtlLanguage && !config.supportsRtl) {
                        stars.add(dialogUtil.star5)
                        stars.add(dialogUtil.star4)
                        stars.add(dialogUtil.star3)
                        stars.add(dialogUtil.star2)
                        stars.add(dialogUtil.star1)
                    } else {
                        stars.add(dialogUtil.star1)
                        stars.add(dialogUtil.star2)
                        stars.add(dialogUtil.star3)
                        stars.add(dialogUtil.star4)
                        stars.add(dialogUtil.star5)
                    }
                    dialogUtil.dialog.setOnCancelListener(RateDialogCancelListener())
                    dialogUtil.rateButton.setOnClickListener(RateClickListener(dialogUtil, activity, config, listener))
                    dialogUtil.dialog.setOnDismissListener(RateDialogDismissListener())
                }
            }
        } catch (e: Exception) {
            (listener.onFailure as FallbackAction).invoke()
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when TextUtils.isEmpty finds measurement.b null or empty and log.B(3) also
     * returns true. Every other case returns false.
     */
    override fun z(): Boolean {
        val measurement = delegate as zzhj
        if (TextUtils.isEmpty(measurement.b)) {
            val log = measurement.i
            zzhj.d(log)
            if (log.B(3)) {
                return true
            }
        }
        return false
    }

    /**
     * Picks a channel from the ordinal of zzs, then forwards the message and its arguments. For
     * ordinals 1 and 4, preferPrimary wins; otherwise preferSecondary false picks the second
     * option and true picks the third. Example: ordinal 1 with preferPrimary false and
     * preferSecondary true uses g. Ordinal 2 and anything above 4 fall to m.
     */
    override fun zza(
        zzs: zzs,
        message: String?,
        objects: MutableList<Any?>?,
        preferPrimary: Boolean,
        preferSecondary: Boolean
    ) {
        delegate.run {
            this as zzgt
            val channel = when (zzs.ordinal) {
                0 -> {
                    zzj().n
                }

                1 -> {
                    if (preferPrimary) zzj().h else if (!preferSecondary) zzj().i else zzj().g
                }

                4 -> {
                    if (preferPrimary) zzj().k else if (!preferSecondary) zzj().l else zzj().j
                }

                3 -> {
                    zzj().o
                }

                else -> {
                    zzj().m
                }
            }

            // A null list throws NullPointerException. Sizes 1 to 3 pick a call by arity, and the
            // two-argument form puts objects[0] before the message. An empty list, or more than
            // three items, forwards only the message.
            when (objects!!.size) {
                1 -> {
                    channel.c(message, objects[0])
                    return
                }

                2 -> {
                    channel.a(objects[0], message, objects[1])
                    return
                }

                3 -> {
                    channel.d(message, objects[0], objects[1], objects[2])
                    return
                }

                else -> {
                    channel.b(message)
                    return
                }
            }

        }
    }

    constructor(produceNewData: DataProducer) {
        // A producer that is not an l_2 throws ClassCastException during construction.
        delegate = produceNewData as kotlin.jvm.internal.l_2
    }

    /**
     * Starts from a config with RTL off, debug off and empty name and URL, then fills each field
     * from the activity and the enableDebug flag. storeUrl is APP_DETAIL_PRE followed by the
     * package name.
     */
    constructor(enableDebug: Boolean, activity: Activity) : this(
        RateDialogConfig().apply {
            isRtlLanguage = false
            supportsRtl = false
            debugEnabled = false
            appName = ""
            storeUrl = ""
        }
    ) {
        // Java reports Hebrew as "iw", which is why iw is in the list. Any failure while reading
        // the locale counts as not RTL.
        val isRtl = try {
            @Suppress("DEPRECATION")
            val language = activity.resources.configuration.locale.language.lowercase(Locale.getDefault())
            // 判断是否是RTL语言
            "ar" == language || "iw" == language || "fa" == language || "ur" == language
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }

        (delegate as RateDialogConfig).apply {
            isRtlLanguage = isRtl
            // 判断应用是否声明支持RTL布局
            supportsRtl = activity.applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL == ApplicationInfo.FLAG_SUPPORTS_RTL
            debugEnabled = enableDebug
            // 应用商店详情地址
            storeUrl = APP_DETAIL_PRE + activity.packageName
            // 应用名称
            appName = activity.resources.getString(R.string.text_app_name)
        }
    }

    /**
     * Leaves delegate null, so methods that cast it to a non-null type fail until register or a
     * direct write sets it.
     */
    constructor()

    companion object {
        private const val APP_DETAIL_PRE = "https://play.google.com/store/apps/details?id="

        // Returns false for null. Otherwise it calls ensureDelegate, casts the fragment's x value
        // to ManagedFragment and returns true when that value is non-null. Because the recursive
        // call comes first, every level up the chain gets ensureDelegate before the answer is
        // known.
        @JvmStatic
        fun hasFragmentAncestor(fragment: ManagedFragment?): Boolean = when (fragment) {
            null -> false
            else -> {
                fragment.ensureDelegate()
                val parent = (fragment as androidx.fragment.app.f_2).x as ManagedFragment?
                hasFragmentAncestor(parent) || parent != null
            }
        }

        // Only a z_2 manager is queried through W. For other managers, or when W throws,
        // stateSaved stays false and nothing happens.
        @JvmStatic
        fun warnIfStateSaved(fragmentManager: v_2, action: String) {
            var stateSaved = false
            if (fragmentManager is z_2) {
                try {
                    stateSaved = fragmentManager.W()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (stateSaved) {
                // The exception only supplies the warning text and is never thrown.
                val it = StateLossException("Warning: Perform this $action action after onSaveInstanceState!", 0)
                Log.w("Fragmentation", it.message)
                // When the state was saved, this throws NullPointerException if no current
                // FragmentStackSettings is available.
                FragmentStackSettings.current()!!
            }
        }

        /**
         * Serializes an app measurement event to its JSON string representation.
         */
        @Throws(JSONException::class)
        @JvmStatic
        fun serializeEvent(params: Bundle?, name: String?): String {
            // Puts every bundle key into a nested object under "parameters", next to "name".
            // Example: a bundle with item=5 and name purchase gives
            // {"name":"purchase","parameters":{"item":5}}. A null bundle throws
            // NullPointerException.
            val jArray = JSONObject()
            JSONObject().apply {
                params!!.keySet().forEach { key ->
                    put(key, params[key])
                }
                jArray.put("name", name)
                jArray.put("parameters", this)
            }
            return jArray.toString()
        }
    }
}
