/*
 * Groups several helpers: span replacement, HTTP method checks, and four passes that rebuild a
 * list of AdRequest2 entries from a JSON array of rule strings. It also reads a timestamp from a
 * packet through r_2, shows a rating dialog with one retry, and trims repeated blocks from stack
 * traces. The applyRules methods share one pattern: each rule string goes in turn to a fixed set
 * of collectors that read output and append to temp. Only after every rule is processed is output
 * replaced by temp. The object keeps no state of its own.
 */
package app.ui2

import android.app.Activity
import android.text.SpannableStringBuilder
import app.ads.AdHelper
import app.core.AppUtils
import app.delegate.MultiDelegate
import app.install.AdLogger
import app.ads3.PackageChecker
import ads.provider.AdapterRegistry
import app.ratelistener.RateResultListener
import app.handlers.AdChannel
import adformat.AdFormat
import app.model.AdRequest2
import org.json.JSONArray
import u0.r_2
import z5.a_2

object RuleUtils : a_2 {

    /**
     * Removes spans of markup's class that cover exactly start..end with flag 33
     * (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE), then sets markup there. Applying the same kind of markup
     * twice to one range therefore leaves one span. Spans over other ranges or with other flags
     * are kept.
     */
    fun setSpanReplacing(span: SpannableStringBuilder, markup: Any, start: Int, end: Int) {
        val spans = span.getSpans(start, end, markup.javaClass)
        for (s in spans) {
            if (span.getSpanStart(s) == start &&
                span.getSpanEnd(s) == end &&
                span.getSpanFlags(s) == 33
            ) {
                span.removeSpan(s)
            }
        }
        span.setSpan(markup, start, end, 33)
    }

    /**
     * Exact, case-sensitive match, so "post" returns false. hasRequestBody differs: it accepts
     * every method except GET and HEAD, such as OPTIONS.
     */
    fun isBodyMethod(method: String): Boolean {
        return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" || method == "MOVE"
    }

    /**
     * Null or empty input returns with output untouched, while "[]" empties output. Invalid JSON,
     * or an exception from any collector, is caught before output.clear(), so output keeps its old
     * contents. Otherwise output ends up holding exactly what the collectors put into temp: in
     * rule order, and within a rule in collector order.
     */
    fun applyRulesFirst(jsonRules: String?, output: ArrayList<AdRequest2>) {
        if (jsonRules.isNullOrEmpty()) return
        try {
            val rulesArray = JSONArray(jsonRules)
            val temp = ArrayList<AdRequest2>()

            for (i in 0 until rulesArray.length()) {
                val rule = rulesArray.getString(i)

                AdHelper.collectAdMobNatives(rule, output, temp)

                AppUtils.collectFontsByName(rule, output, temp)

                AdapterRegistry.addSplashEntries(rule, output, temp)

                AdLogger.collectNativeEntries(rule, output, temp)

                AppUtils.collectFontsByPrefix(rule, output, temp)

                var checkerRequest: AdRequest2? = null
                // Only a rule equal to the decoded value triggers the PackageChecker lookup, and a
                // null result adds nothing.
                if (rule == AdHelper.decodeString("", "")) {
                    checkerRequest = AdLogger.findRequest(PackageChecker.TAG, AdHelper.decodeString("", ""), output)
                }
                if (checkerRequest != null) {
                    temp.add(checkerRequest)
                }
            }

            output.clear()
            output.addAll(temp)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same rebuild pattern as applyRulesFirst, using banner, video, font-style, FULLSCREEN and
     * feed collectors.
     */
    fun applyRulesSecond(jsonRules: String?, output: ArrayList<AdRequest2>) {
        if (jsonRules.isNullOrEmpty()) return

        try {
            val rulesArray = JSONArray(jsonRules)
            val temp = ArrayList<AdRequest2>()

            for (i in 0 until rulesArray.length()) {
                val rule = rulesArray.getString(i)

                AdHelper.collectAdMobBanners(rule, output, temp)
                AdHelper.collectAdMobVideos(rule, output, temp)
                AppUtils.collectFontsByStyleA(rule, output, temp)
                AppUtils.collectFontsByStyleB(rule, output, temp)

                var formatRequest: AdRequest2? = null
                if (rule == "") {
                    formatRequest = AdLogger.findRequest(AdFormat.FULLSCREEN, "", output)
                } else if (rule.startsWith("")) {
                    formatRequest = AdLogger.findRequest(AdFormat.FULLSCREEN, rule, output)
                }
                // The format match is added before collectVideoEntries and the channel match after
                // it, which fixes their order in the rebuilt list.
                if (formatRequest != null) {
                    temp.add(formatRequest)
                }

                AdLogger.collectVideoEntries(rule, output, temp)

                var channelRequest: AdRequest2? = null
                if (rule == "") {
                    channelRequest = AdLogger.findRequest(AdChannel.FULLSCREEN, "", output)
                } else if (rule.startsWith("")) {
                    channelRequest = AdLogger.findRequest(AdChannel.FULLSCREEN, rule, output)
                }
                if (channelRequest != null) {
                    temp.add(channelRequest)
                }

                AdapterRegistry.addFeedEntries(rule, output, temp)
            }

            output.clear()
            output.addAll(temp)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same rebuild pattern with only the video, style-B font and video-entry collectors.
     */
    fun applyRulesThird(jsonRules: String?, output: ArrayList<AdRequest2>) {
        if (jsonRules.isNullOrEmpty()) return

        try {
            val rulesArray = JSONArray(jsonRules)
            val temp = ArrayList<AdRequest2>()

            for (i in 0 until rulesArray.length()) {
                val rule = rulesArray.getString(i)

                AdHelper.collectAdMobVideos(rule, output, temp)
                AppUtils.collectFontsByStyleB(rule, output, temp)
                AdLogger.collectVideoEntries(rule, output, temp)
            }

            output.clear()
            output.addAll(temp)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same rebuild pattern for rewarded entries; within each rule, the format lookup result comes
     * before the channel lookup result.
     */
    fun applyRulesFourth(jsonRules: String?, output: ArrayList<AdRequest2>) {
        if (jsonRules.isNullOrEmpty()) return

        try {
            val rulesArray = JSONArray(jsonRules)
            val temp = ArrayList<AdRequest2>()

            for (i in 0 until rulesArray.length()) {
                val rule = rulesArray.getString(i)

                AdHelper.collectAdMobRewards(rule, output, temp)
                AppUtils.collectFontsByStyleC(rule, output, temp)
                AdapterRegistry.addRewardEntries(rule, output, temp)

                var formatRequest: AdRequest2? = null
                if (rule == "") {
                    formatRequest = AdLogger.findRequest(AdFormat.REWARDED, "", output)
                } else if (rule.startsWith("")) {
                    formatRequest = AdLogger.findRequest(AdFormat.REWARDED, rule, output)
                }
                if (formatRequest != null) {
                    temp.add(formatRequest)
                }

                var channelRequest: AdRequest2? = null
                if (rule == "") {
                    channelRequest = AdLogger.findRequest(AdChannel.REWARDED, "", output)
                } else if (rule.startsWith("")) {
                    channelRequest = AdLogger.findRequest(AdChannel.REWARDED, rule, output)
                }
                if (channelRequest != null) {
                    temp.add(channelRequest)
                }
            }

            output.clear()
            output.addAll(temp)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exact, case-sensitive check, so "get" counts as having a body.
     */
    fun hasRequestBody(method: String): Boolean {
        return method != "GET" && method != "HEAD"
    }

    /**
     * Returns -9223372036854775807L (Long.MIN_VALUE + 1) on every path that finds no value, so
     * that constant is the single no-value result.
     */
    fun readTimestamp(reader: r_2, pos: Int, pid: Int): Long {
        reader.F(pos)
        if (reader.a() < 5) {
            return -9223372036854775807L
        }

        val header = reader.g()
        // Rejects the header when bit 0x800000 is set or its 13-bit field above the low byte
        // differs from pid. For example, header 0x47010030 gives (0x47010030 shr 8) and 8191 =
        // 256, with bit 0x800000 clear.
        if (((header and 0x800000) != 0) || (((header shr 8) and 8191) != pid)) {
            return -9223372036854775807L
        }
        // All four tests must pass, such as bit 0x20 being set in 0x47010030; otherwise control
        // falls through to the no-value result.
        if (((header and 0x20) != 0) &&
            reader.u() >= 7 &&
            reader.a() >= 7 &&
            ((reader.u() and 0x10) == 0x10)
        ) {
            val pes = ByteArray(6)
            reader.e(0, 6, pes)
            // Packs the first four bytes and the top bit of the fifth into a 33-bit value; bytes
            // 00 00 00 01 80 give (1 shl 1) or (0x80 shr 7) = 3. Each byte is masked with 0xff
            // first so a negative Byte does not sign-extend into higher bits.
            return ((pes[0].toLong() and 0xff) shl 25) or
                    ((pes[1].toLong() and 0xff) shl 17) or
                    ((pes[2].toLong() and 0xff) shl 9) or
                    ((pes[3].toLong() and 0xff) shl 1) or
                    ((pes[4].toLong() and 0xff) shr 7)
        }

        return -9223372036854775807L
    }

    fun showDialogWithRetry(
        activity: Activity,
        serverParams: RateResultListener,
    ) {
        // Uses only the stored mode, where 2 means dark. Unlike ThemePrefs.isDarkMode, an unset
        // mode (-1) is not resolved from the system night setting.
        val useDark =
            (ThemePrefs.getThemeMode(activity) == 2)

        fun createDelegate() = MultiDelegate(useDark, activity)

        // A failing first attempt is retried once with a fresh MultiDelegate; a second failure is
        // only printed.
        try {
            createDelegate().showDialog(activity, serverParams)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                createDelegate().showDialog(activity, serverParams)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * Shortens a stack trace whose frames repeat in blocks, keeping at most 10 consecutive copies
     * of a block. When frame i was last seen at index f, block f..i-1 is compared with the block
     * starting at i. If they match, the block is copied while repeats < 10 and then skipped whole.
     * Example: 12 back-to-back copies of [A, B] keep the first copy plus 9 repeats, 20 of 24
     * frames.
     */
    override fun a(
        stackTrace: Array<StackTraceElement?>
    ): Array<StackTraceElement?> {
        val nextOccurrence = HashMap<StackTraceElement?, Int?>()
        val trimmed = arrayOfNulls<StackTraceElement>(stackTrace.size)
        var outputIndex = 0
        var repeats = 1

        var i = 0
        while (i < stackTrace.size) {
            val element = stackTrace[i]
            val firstIndex = nextOccurrence[element]
            val teleSize = firstIndex?.let { i - it }
            val isRepeated = firstIndex != null && teleSize != null &&
                    i + teleSize <= stackTrace.size &&
                    (0 until teleSize).all { k: Int ->
                        stackTrace[firstIndex + k] == stackTrace[i + k]
                    }
            val last: Int
            if (isRepeated) {
                val repeatedLength = i - firstIndex!!
                // Copying stops once repeats reaches 10, but the block is still skipped, so
                // further repeats are dropped.
                if (repeats < 10) {
                    System.arraycopy(
                        stackTrace,
                        i,
                        trimmed,
                        outputIndex,
                        repeatedLength
                    )
                    outputIndex += repeatedLength
                    repeats++
                }
                // Skip over the repeated block
                last = i + repeatedLength - 1
            } else {
                trimmed[outputIndex++] = stackTrace[i]
                // A non-repeating frame resets the count, so the limit applies only within one
                // unbroken run.
                repeats = 1
                last = i
            }

            // Only the first frame of each step is recorded; frames inside a skipped block never
            // enter the map.
            nextOccurrence[element] = i
            i = last + 1
        }
        // When nothing was dropped, the original array is returned rather than the copy.
        return if (outputIndex < stackTrace.size) {
            trimmed.copyOfRange(0, outputIndex)
        } else {
            stackTrace
        }
    }
}
