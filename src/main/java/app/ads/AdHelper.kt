/*
 * Gathers static helpers and one multi-interface implementation for ad handling. The companion
 * covers date and calendar conversions, coroutine wrappers, lenient string formatting, and
 * argument checks. It also holds the pieces of a compact hash table: newPowerOfTwoArray sizes a
 * bucket table, getElement and setElement read and write it, and removeEntry unlinks chained
 * entries through it. Ad-request lists are built from JSON arrays of prefixed ids and from
 * key-to-format lookups through AdLogger, and their ids come from decodeString, whose output
 * depends on whether Decoder's native code is loaded. logEvent reads the shared appContext, so
 * appContext must be assigned before any event is logged.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import adconfig.AdConfig
import adformat.AdFormat
import app.install.AdLogger
import app.model.AdRequest2
import analytics.AnalyticsLogger
import com.google.android.gms.ads.rewarded.RewardItem
import com.obrobex.admob.AdMobManager
import common.CommonUtils
import compat.ObjectCompat
import events.AdEvent
import events.AdEventListener
import events.AdResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layout.ViewLayout
import lifecycle.AdLifecycle
import lifecycle.AdLifecycleListener
import ltd.sd.decode.Decoder
import app.params.ServerParams
import org.json.JSONArray
import org.json.JSONException
import settings.DebugLog
import app.ui2.ThemePrefs
import target.AnimationHolder
import time.Clock
import transition.ViewAnimationListener
import media.rating.ValidationException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone
import java.util.concurrent.Executor
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.random.Random

/**
 * One open class serves as the clock, the ad event and lifecycle listener, the view animation
 * listener and the reward item; most instance overrides are fixed or empty, and the real work sits
 * in the companion.
 */
open class AdHelper : Clock, AdEventListener, AdLifecycleListener, ViewAnimationListener, RewardItem {
    companion object {
        /**
         * Process-wide context that logEvent reads; reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var appContext: Context

        @JvmField
        var instance: AdHelper? = null

        /**
         * Tries the bare column name first and then the backquoted form, for cursors whose column
         * names keep their quoting; getColumnIndexOrThrow raises IllegalArgumentException when
         * neither form exists.
         */
        @JvmStatic
        fun getColumnIndexSafe(cursor: Cursor, column: String): Int {
            val columnIndex = cursor.getColumnIndex(column)
            if (columnIndex >= 0) {
                return columnIndex
            }
            return cursor.getColumnIndexOrThrow("`$column`")
        }

        // Today's date as yyyyMMdd
        @JvmStatic
        fun getTodayAsInt(): Int {
            // Packs the date as year * 10000 + month * 100 + day; Calendar.MONTH is zero-based,
            // hence the + 1, so the twelfth month contributes 1200.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(decodeString("", "")))
            val year = calendar.get(Calendar.YEAR)
            return (calendar.get(Calendar.MONTH) + 1) * 100 + year * 10000 + calendar.get(Calendar.DATE)
        }

        /**
         * Chooses one of three decoded strings by the theme mode ThemePrefs reports: 1, 2, or any
         * other value.
         */
        @JvmStatic
        fun getNetworkStatus(context: Activity): String {
            val mode = ThemePrefs.getThemeMode(context)
            return when (mode) {
                1 -> decodeString("", "")
                2 -> decodeString("", "")
                else -> decodeString("", "")
            }
        }

        // Converts a yyyyMMdd value to epoch millis in the default time zone
        @JvmStatic
        fun dateIntToMillis(dateInt: Int): Long {
            // clear() zeroes every field first, so the result is local midnight of that day; the
            // month is taken from the middle two digits and made zero-based. Calendar is lenient
            // by default, so an out-of-range month or day rolls over rather than throwing.
            val cal = Calendar.getInstance()
            cal.clear()
            cal.set(Calendar.YEAR, dateInt / 10000)
            cal.set(Calendar.MONTH, dateInt % 10000 / 100 - 1)
            cal.set(Calendar.DATE, dateInt % 100)
            return cal.timeInMillis
        }

        /**
         * Returns the continuation wrapped by the dispatcher in its own context, or the same
         * continuation when the context has no interceptor.
         */
        @JvmStatic
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            return continuation.intercepted()
        }

        /**
         * Follows the defaults-mask convention: a set bit 0 means the caller passed no context, so
         * the supplied one is ignored.
         */
        @JvmStatic
        fun launchCoroutine(
            scope: CoroutineScope,
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> Unit,
            defaultsMask: Int
        ): Job {
            // Bit 0 of the mask selects the default (empty) context
            val launchContext = if ((defaultsMask and 1) != 0) EmptyCoroutineContext else context
            // DEFAULT start schedules the block right away on the context's dispatcher.
            return scope.launch(launchContext, CoroutineStart.DEFAULT, block)
        }

        /**
         * Converts the arguments to strings, fills the placeholders in order, and adds any
         * leftover arguments at the end, so mismatched counts never throw.
         */
        @JvmStatic
        fun formatTemplate(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val objs = args as Array<Any?>

            // Convert each argument to its string form
            for (i in objs.indices) {
                val obj = objs[i]
                // Overwrites each slot of the argument array with its string form; a null argument
                // becomes the text "null".
                objs[i] = if (obj == null) {
                    "null"
                } else {
                    try {
                        obj.toString()
                    } catch (e: Exception) {
                        // A failing toString does not propagate: it is logged at WARNING and
                        // replaced by a marker naming the class, identity hash and exception type.
                        val objectToString = obj.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(obj))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // Sizes the buffer at about 16 characters per argument plus the template, which only
            // avoids regrowth.
            val builder = StringBuilder(objs.size * 16 + template.length)
            var templateStart = 0
            var valueIndex = 0

            // Substitute placeholders with the arguments
            while (valueIndex < objs.size) {
                // Each placeholder found takes the next argument; the loop ends at the first
                // missing placeholder or when arguments run out, and unmatched placeholders stay
                // literally in the text.
                val placeholderStart = template.indexOf("", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(objs[valueIndex++])
                // Skips the two characters the placeholder occupies before searching again.
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)

            // Arguments without a placeholder are appended in square brackets
            if (valueIndex < objs.size) {
                builder.append(" [")
                builder.append(objs[valueIndex++])
                while (valueIndex < objs.size) {
                    builder.append(", ")
                    builder.append(objs[valueIndex++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun singletonListOf(v: Any?): List<Any?> = Collections.singletonList(v)

        /**
         * Takes the bits of j where k is set and the bits of i elsewhere; i = 0b1100, j = 0b0011,
         * k = 0b0101 gives 0b1000 | 0b0001 = 0b1001.
         */
        @JvmStatic
        fun mergeBits(i: Int, j: Int, k: Int): Int {
            return (i and k.inv()) or (j and k)
        }

        // Unlinks the matching entry from its hash bucket chain and returns its index, or -1
        @JvmStatic
        fun removeEntry(
            key: Any?,
            value: Any?,
            mask: Int,
            table: Any?,
            entries: IntArray,
            keys: Array<Any?>,
            values: Array<Any?>?
        ): Int {
            // Bucket heads and next links are 1-based entry indices, where 0 means "none". Each
            // entries value keeps hash bits above the mask and the next link within it. Example:
            // mask 7 and hash 13 give bucket 5 with hash prefix 8.
            val hash = CommonUtils.smearedHash(key)
            val tableIndex = hash and mask
            var next = getElement(tableIndex, table)
            if (next == 0) {
                return -1
            }
            val hashPrefixMask = mask.inv()
            val hashPrefix = hash and hashPrefixMask
            var lastEntryIndex = -1
            while (true) {
                val entryIndex = next - 1
                val entry = entries[entryIndex]
                // The cheap hash-prefix test runs before key equality; value equality is checked
                // only when a values array is given.
                if ((entry and hashPrefixMask) == hashPrefix && ObjectCompat.equal(key, keys[entryIndex])
                    && (values == null || ObjectCompat.equal(value, values[entryIndex]))
                ) {
                    val newNext = entry and mask
                    // A match at the head rewrites the table slot; otherwise only the
                    // predecessor's link bits change and its hash prefix is kept. The returned
                    // 0-based index is left for the caller to clear.
                    if (lastEntryIndex == -1) {
                        setElement(tableIndex, newNext, table)
                    } else {
                        entries[lastEntryIndex] = mergeBits(entries[lastEntryIndex], newNext, mask)
                    }
                    return entryIndex
                }
                val newNext = entry and mask
                // A zero link ends the chain without a match.
                if (newNext == 0) {
                    return -1
                }
                lastEntryIndex = entryIndex
                next = newNext
            }
        }

        @JvmStatic
        fun roundDoubleToInt(d: Double): Int {
            if (d.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Clamps out-of-range values before narrowing, since Math.round(Double) yields a Long;
            // 3.0E9 gives Int.MAX_VALUE. Halves round up, so 2.5 gives 3 and -2.5 gives -2.
            return if (d > 2.147483647E9) {
                Int.MAX_VALUE
            } else if (d < -2.147483648E9) {
                Int.MIN_VALUE
            } else {
                Math.round(d).toInt()
            }
        }

        @JvmStatic
        fun roundFloatToInt(f: Float): Int {
            if (f.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Math.round(Float) already returns an Int and saturates at the Int bounds, so no
            // clamping is needed here.
            return Math.round(f)
        }

        @JvmStatic
        fun logEvent(event: String?, detail: String) {
            val text = "event = $event - $detail"
            synchronized(DebugLog) {
            }
            // Depends on appContext being set; the second argument comes from decodeString.
            AnalyticsLogger.logEvent(appContext, event, decodeString("", ""), detail)
        }

        @JvmStatic
        fun getElement(index: Int, container: Any?): Int {
            // Byte and short slots are read unsigned, giving 0..255 and 0..65535; any other
            // container is cast to IntArray and throws ClassCastException if it is not one.
            return when (container) {
                is ByteArray -> container[index].toInt() and 0xFF
                is ShortArray -> container[index].toInt() and 0xFFFF
                else -> (container as IntArray)[index]
            }
        }

        @JvmStatic
        fun setElement(index: Int, entry: Int, container: Any?) {
            // Narrowing keeps only the low 8 or 16 bits, so stored values must fit the slot width
            // chosen by newPowerOfTwoArray.
            when (container) {
                is ByteArray -> container[index] = entry.toByte()
                is ShortArray -> container[index] = entry.toShort()
                else -> (container as IntArray)[index] = entry
            }
        }

        @JvmStatic
        suspend fun <T> runSuspendBlock(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
            // Suspends the caller until the block finishes in the given context and returns its
            // result.
            return withContext(context, block)
        }

        @JvmStatic
        fun createRandom(seed: Long): Random {
            return Random(seed)
        }

        @JvmStatic
        fun collectAdMobNatives(key: String, list: ArrayList<*>, items: ArrayList<AdRequest2>) {
            // The first six keys are matched exactly and looked up under fixed decoded ids, three
            // as BANNER and three as NATIVE.
            val item: AdRequest2? = if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.BANNER, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.BANNER, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.BANNER, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.NATIVE, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.NATIVE, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.NATIVE, decodeString("", ""), list)
            } else if (!key.startsWith(decodeString("", "")) && !key.startsWith(decodeString("", ""))) {
                if (!key.startsWith(decodeString("", "")) && !key.startsWith(decodeString("", ""))) {
                    null
                } else {
                    AdLogger.findRequest(AdMobManager.BANNER, key, list)
                }
            } else {
                AdLogger.findRequest(AdMobManager.NATIVE, key, list)
            }
            // items grows only when a lookup succeeds, so unknown keys are silently dropped.
            if (item != null) {
                items.add(item)
            }
        }

        @JvmStatic
        fun collectAdMobBanners(key: String, list: ArrayList<*>, items: ArrayList<AdRequest2>) {
            // Same shape as collectAdMobNatives but always uses the INTERSTITIAL type: three exact
            // keys map to fixed ids, and keys with either prefix are looked up as given.
            val item: AdRequest2? = if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.INTERSTITIAL, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.INTERSTITIAL, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.INTERSTITIAL, decodeString("", ""), list)
            } else if (!key.startsWith(decodeString("", "")) && !key.startsWith(decodeString("", ""))) {
                null
            } else {
                AdLogger.findRequest(AdMobManager.INTERSTITIAL, key, list)
            }
            if (item != null) {
                items.add(item)
            }
        }

        // Builds ad items from a JSON array of prefixed ids
        @JvmStatic
        fun parseAdConfig(list: ArrayList<AdRequest2>, json: String, appId: String, config: AdConfig) {
            try {
                val array = JSONArray(json)
                val length = array.length()
                // The prefix checks run in order and the first match decides the format; strings
                // matching no prefix are skipped.
                for (index in 0 until length) {
                    val string = array.getString(index)
                    if (string.startsWith("", false)) {
                        val id = string.substringAfter("", "")
                        // A string made of only the prefix gives an empty id and is skipped.
                        if (id.length != 0) {
                            val params = ServerParams(id)
                            (params.bundle as Bundle).putString("app_id", appId)
                            list.add(AdRequest2(AdFormat.BANNER, string, params))
                        }
                    } else if (string.startsWith("", false)) {
                        val id = string.substringAfter("", "")
                        if (id.length != 0) {
                            val params = ServerParams(id)
                            (params.bundle as Bundle).putString("app_id", appId)
                            list.add(AdRequest2(AdFormat.INTERSTITIAL, string, params))
                        }
                    } else if (string.startsWith("", false)) {
                        val id = string.substringAfter("", "")
                        if (id.length != 0) {
                            val params = ServerParams(id)
                            (params.bundle as Bundle).putString("app_id", appId)
                            list.add(AdRequest2(AdFormat.REWARDED, string, params))
                        }
                    } else if (string.startsWith("", false)) {
                        val id = string.substringAfter("", "")
                        if (id.length != 0) {
                            val params = ServerParams(id)
                            (params.bundle as Bundle).putString("app_id", appId)
                            list.add(AdRequest2(AdFormat.OPEN, string, params))
                        }
                    } else if (string.startsWith("", false)) {
                        val id = string.substringAfter("", "")
                        if (id.length != 0) {
                            val params = ServerParams(id)
                            (params.bundle as Bundle).putString("app_id", appId)
                            // Only the two native formats carry layout_id, and only when the
                            // config's layoutId is non-zero.
                            val layoutId = config.layoutId
                            if (layoutId != 0) {
                                (params.bundle as Bundle).putInt("layout_id", layoutId)
                            }
                            list.add(AdRequest2(AdFormat.NATIVE, string, params))
                        }
                    } else if (string.startsWith("", false)) {
                        val id = string.substringAfter("", "")
                        if (id.length != 0) {
                            val params = ServerParams(id)
                            (params.bundle as Bundle).putString("app_id", appId)
                            val layoutId = config.layoutId
                            if (layoutId != 0) {
                                (params.bundle as Bundle).putInt("layout_id", layoutId)
                            }
                            list.add(AdRequest2(AdFormat.NATIVE_BANNER, string, params))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun collectMatchingKeys(json: String, key: String, array: JSONArray) {
            // Only a fixed set of keys, "admob-" among them, triggers the scan; other keys add
            // nothing and skip parsing.
            if (key == "" || key == "admob-" || key == "" || key == "" || key == ""
                || key == "" || key == "" || key == "" || key == "" || key == ""
            ) {
                val source = JSONArray(json)
                for (index in 0 until source.length()) {
                    val string = source.getString(index)
                    // Every string in the source that starts with the key is appended, so the same
                    // string can be added under more than one matching key.
                    if (string.startsWith(key)) {
                        array.put(string)
                    }
                }
            }
        }

        @JvmStatic
        fun collectAdMobVideos(key: String, list: ArrayList<*>, items: ArrayList<AdRequest2>) {
            // Same lookup pattern as the other collectors, using the OPEN type.
            val item: AdRequest2? = if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.OPEN, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.OPEN, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.OPEN, decodeString("", ""), list)
            } else if (!key.startsWith(decodeString("", "")) && !key.startsWith(decodeString("", ""))) {
                null
            } else {
                AdLogger.findRequest(AdMobManager.OPEN, key, list)
            }
            if (item != null) {
                items.add(item)
            }
        }

        @JvmStatic
        fun collectAdMobRewards(key: String, list: ArrayList<*>, items: ArrayList<AdRequest2>) {
            // Same lookup pattern as the other collectors, using the REWARDED type.
            val item: AdRequest2? = if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.REWARDED, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.REWARDED, decodeString("", ""), list)
            } else if (key == decodeString("", "")) {
                AdLogger.findRequest(AdMobManager.REWARDED, decodeString("", ""), list)
            } else if (!key.startsWith(decodeString("", "")) && !key.startsWith(decodeString("", ""))) {
                null
            } else {
                AdLogger.findRequest(AdMobManager.REWARDED, key, list)
            }
            if (item != null) {
                items.add(item)
            }
        }

        @JvmStatic
        fun <T> asyncCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> {
            // The block starts at once in the scope's context; its failure is rethrown by await
            // and, in a non-supervisor scope, also cancels the parent.
            return scope.async(EmptyCoroutineContext, CoroutineStart.DEFAULT, block)
        }

        @JvmStatic
        fun checkCondition(s: String, isValid: Boolean) {
            if (!isValid) {
                throw IllegalArgumentException(s)
            }
        }

        /**
         * Zero passes; only negative values throw, and the exception has no message.
         */
        @JvmStatic
        fun checkNonNegative(index: Int) {
            if (index < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        @Throws(ValidationException::class)
        fun checkPrecondition(s: String, isValid: Boolean) {
            if (!isValid) {
                // Reports failure as a ValidationException rather than IllegalArgumentException,
                // for callers that catch that type.
                throw ValidationException.create(null, s)
            }
        }

        @JvmStatic
        fun requireNonNull(v: Any?, s: String) {
            // Throws a NullPointerException carrying the given message; ensureNotNull below
            // behaves the same way.
            if (v == null) {
                throw NullPointerException(s)
            }
        }

        @JvmStatic
        fun ensureNotNull(v: Any?, s: String) {
            if (v == null) {
                throw NullPointerException(s)
            }
        }

        @JvmStatic
        fun <R, T> createUninterceptedCoroutine(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Continuation<Unit> {
            // The coroutine is created but not started, and the caller must resume it with Unit.
            // Because it is not intercepted, it runs on the resuming thread unless intercepted()
            // is applied first.
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        @JvmStatic
        fun newPowerOfTwoArray(numEntries: Int): Any {
            // Accepts exactly the powers of two from 2 to 2^30; highestOneBit equals the value
            // only for powers of two, so 12 fails while 16 passes.
            if (numEntries < 2 || numEntries > 1073741824 || Integer.highestOneBit(numEntries) != numEntries) {
                throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $numEntries")
            }
            // Picks the narrowest element type by table size: 256 gives a ByteArray and 512 a
            // ShortArray.
            if (numEntries <= 256) {
                return ByteArray(numEntries)
            }
            if (numEntries <= 65536) {
                return ShortArray(numEntries)
            }
            return IntArray(numEntries)
        }

        @JvmStatic
        fun decodeString(data: String, key: String): String {
            // Without the native library, the text's bytes in the default charset are reread as
            // UTF-8 and the key is ignored; otherwise Decoder produces the bytes.
            val bytes = if (!Decoder.nativeLoaded) {
                data.toByteArray(Charset.defaultCharset())
            } else {
                Decoder.decodeBytesNative(data, key)
            }
            return String(bytes, StandardCharsets.UTF_8)
        }

        @JvmStatic
        fun decode(data: String, key: String): String = decodeString(data, key)

        @JvmStatic
        fun resolve(data: String, key: String): String = decodeString(data, key)

        /**
         * The lazy value has no locking, so it must only be read from one thread.
         */
        @JvmStatic
        fun <T> createUnsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

        @JvmStatic
        fun dpToPx(context: Context, v: Float): Int {
            // Adding 0.5 before truncation rounds positive results to nearest; at density 2.625,
            // 10f becomes 26.25 + 0.5, which gives 26.
            return (v * CommonUtils.displayMetrics(context).density + 0.5f).toInt()
        }

        // Searches only the direct children's subtrees, not the view itself
        @JvmStatic
        fun findChildViewById(id: Int, v: View?): View? {
            // A null or non-group view yields null even when its own id matches.
            if (v !is ViewGroup) return null
            val childCount = v.childCount
            for (index in 0 until childCount) {
                val child = v.getChildAt(index).findViewById<View>(id)
                if (child != null) {
                    return child
                }
            }
            return null
        }

        @JvmStatic
        fun asCoroutineDispatcher(executor: Executor): kotlinx.coroutines.CoroutineDispatcher {
            // Coroutines on this dispatcher run on the executor's threads.
            return executor.asCoroutineDispatcher()
        }

        // Keeps only keys matching the known prefixes; falls back to the input when nothing matched
        @JvmStatic
        fun filterJsonStrings(primaryJson: String, secondaryJson: String): String {
            val filtered = JSONArray()
            try {
                // Each primary entry is used as a key, and the secondary JSON is parsed again for
                // every key. Primary ["admob-"] with secondary ["admob-1","b"] gives ["admob-1"].
                val primaryArray = JSONArray(primaryJson)
                for (idx in 0 until primaryArray.length()) {
                    collectMatchingKeys(secondaryJson, primaryArray.getString(idx), filtered)
                }
            } catch (e: Exception) {
                // A parse error keeps the matches collected so far; if none were collected, the
                // primary text is returned unchanged.
                e.printStackTrace()
            }
            return if (filtered.length() > 0) filtered.toString() else primaryJson
        }

        @JvmStatic
        fun prefixIfMissing(key: String): String {
            // Keys already carrying the prefix are returned as is, so applying this twice does not
            // double the prefix.
            if (key.startsWith("")) {
                return key
            }
            return "" + key
        }
    }

    override fun elapsedRealtime(): Long {
        // Measures time since boot, counting deep sleep, and is unaffected by wall-clock changes,
        // which suits interval timing.
        return SystemClock.elapsedRealtime()
    }

    override fun onAdFailed(z0: AdEvent, i1: Int, i2: Int, i3: Int, s: String) {}

    override fun onLifecycleStart(d: AdLifecycle) {
        // Delegates straight to the lifecycle's own start hook.
        d.onStart()
    }

    override fun onAdError(z0: AdResponse, i1: Int, i2: Int, s: String) {}

    // Fades the target view in
    override fun animateViewIn(d: Any?, e: AnimationHolder): Boolean {
        val view = e.view
        if (view != null) {
            // Clearing any running animation makes the fade restart from fully transparent.
            view.clearAnimation()
            val animation: Animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 300
            view.startAnimation(animation)
        }
        // Returns false even after starting the fade, and does nothing when the holder has no
        // view.
        return false
    }

    override fun getAmount(): Int {
        // Reports a fixed reward amount of 1.
        return 1
    }

    override fun getType(): String {
        return ""
    }

    open fun update(layout: ViewLayout?, x: Float, y: Float) {
        throw NullPointerException()
    }
}
