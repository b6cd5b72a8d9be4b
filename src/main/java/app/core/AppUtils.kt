/*
 * Bundles unrelated static helpers in the companion object: connectivity, color blending, input
 * hints, font-file parsing, suspend-block completion, file paths, font-key grouping, locales and
 * precondition checks. The helpers keep no state of their own, and the one mutable shared field is
 * the nullable instance. An AppUtils instance also serves as a billing listener and as both Play
 * services continuations. Its billing callbacks mostly log, and only a non-empty product list
 * reaches SkuStore. Both continuations ignore their input: one returns a completed true task and
 * the other returns null.
 */
package app.core

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.LocaleList
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import billing.BillingListener
import callbacks.StateCallback
import androidx.core.graphics.ColorUtils
import androidx.appcompat.widget.ResourceManagerInternal
import compat.HintOwner
import emoji.MetadataTable
import app.model.AdRequest2
import fontgroup.FontGroup
import iap.SkuStore
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import jobstate.FailedResult
import jobstate.JobStates
import locale.AppLocale
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import media.MediaFormat
import prefixgroup.PrefixGroup
import kotlin.reflect.KClass
import scoped.ScopedJob
import strings.StringChecks
import text.Texts
import textutil.StringConcat
import theme.AttrResolver
import timeunits.UnitOfTime
import util.AppHelper

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.io.File
import java.io.IOException
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.ArrayList
import java.util.Locale
import java.util.Objects

/**
 * Shared helpers; an instance also serves as billing and task callback.
 */
open class AppUtils : BillingListener, StateCallback, Continuation<Any?, Any?>, SuccessContinuation<Any?, Boolean> {

    /**
     * Compares the format's mime type by exact equality against a fixed list of subtitle types.
     * Objects.equals makes a null mime type match nothing, so the result is false instead of an
     * exception.
     */
    fun isSupportedSubtitleFormat(format: MediaFormat): Boolean {
        val sampleMimeType: String? = format.mimeType
        return Objects.equals(sampleMimeType, "")
                || Objects.equals(sampleMimeType, "") || Objects.equals(sampleMimeType, "application/x-mp4-vtt") || Objects.equals(sampleMimeType, "application/x-subrip")
                || Objects.equals(sampleMimeType, "application/x-quicktime-tx3g") || Objects.equals(sampleMimeType, "application/pgs") || Objects.equals(
            sampleMimeType,
            "application/dvbsubs"
        )
                || Objects.equals(sampleMimeType, "application/ttml+xml")
    }

    /**
     * Ignores result and returns a task that has already completed with true, so a chain using
     * this continuation goes on without waiting.
     */
    override fun then(result: Any?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    override fun onPurchaseSuccess() {
    }

    override fun onError(str: String) {
        Log.e("IapManager", "error: $str")
    }

    override fun onPurchaseFailed() {
    }

    override fun onInitFailed(str: String) {
        Log.e("IapManager", "initFailed: $str")
    }

    override fun onSkuDetails(products: ArrayList<Any>) {
        Log.i("IapManager", "query in app sku details: $products")
        // An empty list is logged above but never passed to SkuStore.update.
        if (products.isNotEmpty()){
            SkuStore.update(products)
        }
    }

    /**
     * Ignores the task, even a failed one, and always gives null as the continuation result.
     */
    override fun then(task: Task<Any?>): Any? {
        return null
    }

    companion object {

        @JvmField
        var instance: AppUtils? = null

        /**
         * 检查当前前台网络是否可用
         */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            var isNetworkAvailable = false
            // Uses the application context for the lookup. A missing ConnectivityManager or the
            // lack of an active network both leave the result false.
            val serviceRaw = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            val connectivityMgr = serviceRaw as? ConnectivityManager
            if (connectivityMgr != null) {
                val info: NetworkInfo? = connectivityMgr.activeNetworkInfo
                if (info != null) {
                    isNetworkAvailable = info.isAvailable
                }
            }
            return isNetworkAvailable
        }

        /**
         * Scales blendColor's own alpha by alpha, then composites it over backgroundColor.
         * Example: alpha 0.5 with blendColor 0xC8FF0000 (alpha 200) gives round(100.0) = 100, so
         * red at about 39% opacity is laid over the background.
         */
        @JvmStatic
        fun blendColor(alpha: Float, backgroundColor: Int, blendColor: Int): Int {
            var blendColor = blendColor
            val originalAlpha = Color.alpha(blendColor)
            blendColor = ColorUtils.setAlphaComponent(blendColor, Math.round(originalAlpha * alpha))
            return ColorUtils.compositeColors(blendColor, backgroundColor) // blend blendColor over background
        }

        @JvmStatic
        fun setHintFromParent(
            info: EditorInfo,
            inputConnection: InputConnection?,
            view: TextView
        ) {
            // Does nothing without an input connection, and never overwrites a hint that the
            // editor info already carries.
            if (inputConnection == null || info.hintText != null) {
                return
            }
            // Walk up the parents and take the hint from the first one that provides it.
            var next = view.parent
            // The walk ends at the first parent that is not a View, such as the view root. A
            // hierarchy with no HintOwner therefore leaves hintText unset.
            while (next is View) {
                val parent = next as View
                // The nearest HintOwner ends the search even when its hint() returns null.
                if (next is HintOwner) {
                    val descriptionParent = next as HintOwner
                    info.hintText = descriptionParent.hint()
                    return
                }
                next = parent.parent
            }
        }

        /**
         * Finds one table tag in a big-endian font header, then searches that table's data maps
         * for either of two tags. Returns a MetadataTable placed on the matching block; every
         * other outcome throws IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFontMetadata(buffer: MappedByteBuffer): MetadataTable {
            // Works on a duplicate, so the caller's buffer keeps its own position. The duplicate
            // shares the content and is later stored in the result.
            val input = buffer.duplicate()
            input.order(ByteOrder.BIG_ENDIAN)

            // EmojiCompat files has several tables at the starting. We are looking for
            // meta table. Skip the
            // version
            input.position(input.position() + 4)
            // Read as unsigned, so a stored 0xFFFF becomes 65535 and is rejected by the limit
            // below instead of turning negative.
            val tableCount: Int = input.short.toInt() and 0xffff
            // Maybe this is not an emoji compat file if we have too many tables, exit
            // early. This 100 is an
            // arbitrarily large enough number.
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            // Reserved
            input.position(input.position() + 6)
            // -1 means not found. After the loop, this value decides between reading the table and
            // throwing.
            var metaTableOffset: Long = -1
            // Each table record is 16 bytes: tag, 4 skipped bytes, offset, 4 skipped bytes. The
            // loop stops at the first record whose tag matches.
            for (i in 0 until tableCount) {
                val tag: Int = input.int
                // Reserved
                input.position(input.position() + 4)
                // The mask keeps an offset above 2^31 positive as a Long.
                val offset: Long = input.int.toLong() and 0xffffffffL
                // Reserved
                input.position(input.position() + 4)
                if (1835365473 == tag) {
                    metaTableOffset = offset
                    break
                }
            }
            if (metaTableOffset != -1L) {
                // This offset is absolute within the buffer, so reading jumps straight to it.
                input.position(metaTableOffset.toInt())
                // Reserved
                input.position(input.position() + 12)
                // Unsigned count of data maps. Each entry after it takes 12 bytes: tag, offset,
                // and a length that is read only to move past it.
                val listSize: Long = input.int.toLong() and 0xffffffffL
                for (j in 0 until listSize) {
                    val tag: Int = input.int
                    val dataOffset: Long = input.int.toLong() and 0xffffffffL
                    // Data length
                    input.int
                    if (1164798569 == tag || 1701669481 == tag) {
                        // The data offset is relative to the table found above, so the two are
                        // added. Example: a table at 2000 with data offset 48 gives start 2048.
                        val start = (dataOffset + metaTableOffset).toInt()
                        input.position(start)
                        val metadata = MetadataTable()
                        // The embedded block is read little-endian, unlike the header. The order
                        // is switched before reading it, and the returned table keeps this order.
                        input.order(ByteOrder.LITTLE_ENDIAN)
                        // Absolute getInt leaves the position at start. The int read is a forward
                        // offset from start to the root table.
                        val offset: Int = input.getInt(input.position())
                        val tableStart = input.position() + offset
                        metadata.buffer = input
                        metadata.position = tableStart
                        // The root table's first int is subtracted from its position to find the
                        // vtable. Example: tableStart 2060 holding 12 gives vtable 2048, whose
                        // first short is the vtable size.
                        val vtableOffset = tableStart - input.getInt(tableStart)
                        metadata.vtableStart = vtableOffset
                        metadata.vtableSize = input.getShort(vtableOffset).toInt()
                        return metadata
                    }
                }
            }
            // Reached when the table tag is absent, or when none of its data maps has either
            // accepted tag.
            throw IOException("Cannot read metadata.")
        }

        /**
         * Runs [block] and completes [suspender] with its result; returns the suspended
         * marker while the job has not finished.
         */
        @JvmStatic
        @Throws(Throwable::class)
        fun runSuspendBlock(
            suspender: ScopedJob,
            receiver: ScopedJob,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            // Any Throwable from block is wrapped in a FailedResult and passed through
            // makeCompleting instead of escaping here.
            var result: Any? = try {
                block.invoke(receiver, suspender)
            } catch (e: Throwable) {
                FailedResult(false, e)
            }
            // If the block itself suspended, the job is left untouched and the marker goes
            // straight to the caller.
            val suspended: Any? = COROUTINE_SUSPENDED
            if (result === suspended) {
                return suspended //suspend
            }
            result = suspender.makeCompleting(result)
            // PENDING means the job did not complete now, so the caller suspends as well.
            if (result === JobStates.PENDING) {
                return suspended
            }
            // A failed completion is rethrown with its original cause; any other state is
            // unwrapped into the plain value.
            if (result is FailedResult) {
                throw result.cause
            }
            return JobStates.unwrap(result)
        }

        /**
         * Maps an index from 0 to 5 to the values 1 to 6; any other index gives 1.
         */
        @JvmStatic
        fun keyToWeight(i: Int): Int {
            // The loop returns value when value - 1 equals i, so i = 2 gives 3. Index 0 and an
            // out-of-range index both return 1, and the caller cannot tell them apart.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in values) {
                if (value - 1 == i) {
                    return value
                }
            }
            return 1
        }

        @JvmStatic
        fun getOrCreateFile(filePath: String, fileName: String): File {
            val file = File(filePath)
            // A regular file at filePath is deleted so that a directory can be created in its
            // place; an existing directory is reused.
            if (file.isFile) {
                file.delete()
            }
            if (!file.exists()) {
                file.mkdirs()
            }
            // Only the parent directory is prepared. The File returned for fileName is not created
            // on disk.
            return File(file, fileName)
        }

        @JvmStatic
        fun collectFontsByPrefix(
            prefix: String,
            fontKeys: ArrayList<AdRequest2>,
            fallbackKeys: ArrayList<AdRequest2>
        ) {
            // Picks the group from an ordered chain: two exact comparisons, then two prefix
            // checks. The first branch that matches wins. Exact matches pass a fixed name to
            // makeEntry, while prefix matches pass prefix itself.
            val entry: AdRequest2?
            if (prefix == "") {
                entry = AppHelper.makeEntry(PrefixGroup.PRIMARY, "", fontKeys)
            } else if (prefix == "") {
                entry = AppHelper.makeEntry(PrefixGroup.SECONDARY, "", fontKeys)
            } else if (prefix.startsWith("")) {
                entry = AppHelper.makeEntry(PrefixGroup.SECONDARY, prefix, fontKeys)
            } else if (prefix.startsWith("")) {
                entry = AppHelper.makeEntry(PrefixGroup.PRIMARY, prefix, fontKeys)
            } else {
                entry = null
            }
            // A prefix that matches no branch adds nothing. This method itself appends only to
            // fallbackKeys; fontKeys is only handed to makeEntry.
            if (entry != null) {
                fallbackKeys.add(entry)
            }
        }

        @JvmStatic
        fun collectFontsByName(
            typeface: String,
            fontKeys: ArrayList<AdRequest2>,
            fallbackKeys: ArrayList<AdRequest2>
        ) {
            // Same scheme with six exact names, three mapped to NAME_PRIMARY and three to
            // NAME_SECONDARY, then two prefix checks. Exact matches pass a fixed name, and prefix
            // matches pass the full typeface.
            val entry: AdRequest2?
            if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.NAME_PRIMARY, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.NAME_PRIMARY, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.NAME_PRIMARY, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.NAME_SECONDARY, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.NAME_SECONDARY, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.NAME_SECONDARY, Texts.combine("", ""), fontKeys)
            } else if (StringChecks.startsWith(typeface, Texts.combine("", ""), false)) {
                entry = AppHelper.makeEntry(FontGroup.NAME_PRIMARY, typeface, fontKeys)
            } else if (StringChecks.startsWith(typeface, Texts.combine("", ""), false)) {
                entry = AppHelper.makeEntry(FontGroup.NAME_SECONDARY, typeface, fontKeys)
            } else {
                entry = null
            }
            if (entry != null) {
                fallbackKeys.add(entry)
            }
        }

        @JvmStatic
        fun collectFontsByStyleA(
            typeface: String,
            fontKeys: ArrayList<AdRequest2>,
            fallbackKeys: ArrayList<AdRequest2>
        ) {
            // Three exact names and one prefix check, all mapped to STYLE_A. A prefix match passes
            // typeface unchanged to makeEntry.
            val entry: AdRequest2?
            if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_A, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_A, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_A, Texts.combine("", ""), fontKeys)
            } else if (StringChecks.startsWith(typeface, Texts.combine("", ""), false)) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_A, typeface, fontKeys)
            } else {
                entry = null
            }
            if (entry != null) {
                fallbackKeys.add(entry)
            }
        }

        @JvmStatic
        fun collectFontsByStyleB(
            typeface: String,
            fontKeys: ArrayList<AdRequest2>,
            fallbackKeys: ArrayList<AdRequest2>
        ) {
            // Same shape as the STYLE_A variant, with every branch mapped to STYLE_B.
            val entry: AdRequest2?
            if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_B, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_B, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_B, Texts.combine("", ""), fontKeys)
            } else if (StringChecks.startsWith(typeface, Texts.combine("", ""), false)) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_B, typeface, fontKeys)
            } else {
                entry = null
            }
            if (entry != null) {
                fallbackKeys.add(entry)
            }
        }

        @JvmStatic
        fun collectFontsByStyleC(
            typeface: String,
            fontKeys: ArrayList<AdRequest2>,
            fallbackKeys: ArrayList<AdRequest2>
        ) {
            // Same shape as the STYLE_A variant, with every branch mapped to STYLE_C.
            val entry: AdRequest2?
            if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_C, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_C, Texts.combine("", ""), fontKeys)
            } else if (typeface == Texts.combine("", "")) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_C, Texts.combine("", ""), fontKeys)
            } else if (StringChecks.startsWith(typeface, Texts.combine("", ""), false)) {
                entry = AppHelper.makeEntry(FontGroup.STYLE_C, typeface, fontKeys)
            } else {
                entry = null
            }
            if (entry != null) {
                fallbackKeys.add(entry)
            }
        }

        /**
         * Returns a context that uses the app's selected locale, or the given context
         * if that fails.
         */
        @JvmStatic
        fun withAppLocale(context: Context): Context {
            var ctx = context
            try {
                val locale = AppLocale.current
                val configuration: Configuration = context.resources.configuration
                // The locale is set on the configuration read from context.resources, and
                // createConfigurationContext then builds a new context from it. The incoming
                // context itself is not replaced.
                configuration.setLocale(locale)
                ctx = context.createConfigurationContext(configuration)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ctx
        }

        /**
         * Ensures the truth of an expression.
         *
         * @param expression a boolean expression
         * @throws IllegalArgumentException if `expression` is false
         */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun checkArgumentWithMessage(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                // A null errorMessage becomes the text "null" through Kotlin's nullable toString.
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        /**
         * Ensures that an object reference is not null.
         *
         * @param value an object reference
         * @throws IllegalStateException if `value` is null
         */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun checkStateNotNull(value: Any?) {
            if (value == null) {
                throw IllegalStateException()
            }
        }

        /**
         * Ensures the truth of an expression involving the state of the calling instance,
         * but not involving any parameters to the calling method.
         *
         * @param expression a boolean expression
         * @throws IllegalStateException if `expression` is false
         */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        /**
         * Ensures that `index` specifies a valid *element* in an array, list or string of
         * size `size`.
         * An element index may range from zero, inclusive, to size, exclusive.
         *
         * @param index a user-supplied index identifying an element of an array, list or string
         * @param size  the size of that array, list or string
         * @throws IndexOutOfBoundsException if `index` is negative or is not less than `size`
         */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun checkElementIndex(index: Int, size: Int) {
            // With size 0 every index fails, and a negative size also rejects every index.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException()
            }
        }

        /**
         * 修改时间单位的方法
         *
         * @param sourceDuration 要修改的时长
         * @param sourceUnit     被修改时间的单位
         * @param targetUnit     要修改到的时间单位
         * @return 修改后的时长
         */
        @JvmStatic
        fun convertDuration(
            sourceDuration: Long,
            sourceUnit: UnitOfTime,
            targetUnit: UnitOfTime
        ): Long = targetUnit.timeUnit.convert(sourceDuration, sourceUnit.timeUnit)

        /**
         * Prepares the directory the same way as getOrCreateFile. Only the returned name differs:
         * it is built by StringConcat.join from fileName and ".temp".
         */
        @JvmStatic
        fun getTempFile(filePath: String, fileName: String): File {
            val storageFile = File(filePath)
            if (storageFile.isFile) {
                storageFile.delete()
            }
            if (!storageFile.exists()) {
                storageFile.mkdirs()
            }
            return File(storageFile, StringConcat.join(fileName, ".temp"))
        }

        @JvmStatic
        fun resolveThemeColor(
            colorAttributeResId: Int,
            view: View
        ): Int {
            // canonicalName is null for anonymous and local view classes, so in that case
            // AttrResolver receives null as its third argument.
            return AttrResolver.resolveColor(view.context, colorAttributeResId, view.javaClass.canonicalName)
        }

        @JvmStatic
        fun loadDrawable(context: Context, id: Int): Drawable? {
            // Goes through the appcompat ResourceManagerInternal singleton; the result may be
            // null.
            return ResourceManagerInternal.get().getDrawable(context, id)
        }

        /**
         * Returns the boxed Java class for a primitive class, otherwise the class itself.
         */
        @JvmStatic
        fun toBoxedClass(kClass: KClass<*>): Class<*> {
            val jClass = (kClass as kotlin.jvm.internal.c_2).a()
            // Only a primitive jClass is mapped. Any other class, arrays included, is returned as
            // it is.
            if (!jClass.isPrimitive) {
                return jClass
            }
            // Primitive names map to their wrapper classes; for example, a jClass named int gives
            // java.lang.Integer.
            return when (jClass.name) {
                "byte" -> java.lang.Byte::class.java
                "short" -> java.lang.Short::class.java
                "int" -> java.lang.Integer::class.java
                "long" -> java.lang.Long::class.java
                "char" -> java.lang.Character::class.java
                "float" -> java.lang.Float::class.java
                "double" -> java.lang.Double::class.java
                "boolean" -> java.lang.Boolean::class.java
                "void" -> java.lang.Void::class.java
                else -> {
                    jClass
                }
            }
        }

        /**
         * @return the first locale of the system configuration, or the default locale.
         */
        @JvmStatic
        fun getDefaultLocale(): Locale {
            // Reads the system-wide configuration, so a locale applied only to a context through
            // withAppLocale is not seen here.
            val sysConfig = Resources.getSystem().configuration
            val acceptedLocales = ConfigurationCompat.getLocales(sysConfig)
            val acceptedLocalesStringBuilder = LocaleListCompat.getEmptyLocaleList()

            // An empty list and a null first entry both fall back to the first entry of
            // LocaleList.getDefault().
            return if (acceptedLocales.size() > 0)
                acceptedLocales.get(0) ?: LocaleList.getDefault()[0] //capture nullable element and handle null:
            else
                LocaleList.getDefault()[0]
        }
    }
}
