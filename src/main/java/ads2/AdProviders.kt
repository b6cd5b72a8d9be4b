/*
 * Collects ad provider entries into an AnalyticsLogger and keeps global ad switches and tables of
 * names, keys and flags for each category. Two entry points build their list through
 * AdKeys.buildList with fixed key filters. addServerProviders builds AdRequest2 entries from
 * stored parameters, picks an order from the config JSON or a fallback, and runs the list through
 * the provider registries and the rule step. matchAll turns a string into one flag per pattern,
 * the same shape as the flag arrays kept beside each table.
 */
package ads2

import ads.AdsSetup
import ads.provider.AdapterNames
import ads.provider.ProviderGroup
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.account.AccountPair
import app.account.AccountProviders
import app.account.SourceFilter
import adconfig.AdConfig
import app.ads.AdHelper
import app.billing.BillingHolder
import config.AppConfig
import app.filters.KeyFilter
import adformat.AdFormat
import app.install.AdLogger
import app.keys.AdKeys
import app.params.ServerParams
import app.platform.PlatformProviders
import app.analytics.AnalyticsLogger
import app.model.AdRequest2
import app.resources.ResourcesHolder
import app.sdk.AccountSdk
import app.text.StringSplitter
import app.ui2.RuleUtils
import com.obrobex.admob.AdMobManager
import com.obrobex.admob.AdmobProviders
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Random

object AdProviders {

    @JvmField
    var adsEnabled: Boolean = false

    // the loaders' daily-cap switch, set from the remote config on the splash screen
    @JvmField
    var interstitialEnabled: Boolean = false

    @JvmField
    var bannerEnabled: Boolean = false

    // the debug switch of the settings screen
    @JvmField
    var switchEnabled: Boolean = false

    // an interstitial shown by the gate waits at most InterstitialLoader's limit for its dialog
    @JvmField
    var showFlag: Boolean = false

    @JvmField
    var mediationConfig: String = ""

    /**
     * Clamped to zero or more only when written through setRetryCount; direct writes to the field
     * skip that clamp.
     */
    @JvmField
    var retryCount: Int = 0

    /**
     * When this equals a decoded constant, both buildList callers pass an empty source instead of
     * it.
     */
    @JvmField
    var defaultSource: String = AdHelper.decodeString("", "")

    /**
     * Five entries, the same count as sourceKeys and sourceFlags.
     */
    @JvmField
    val sourceNames: Array<String> = arrayOf(
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", "")
    )

    @JvmField
    val sourceKeys: Array<String> = arrayOf(
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", "")
    )

    /**
     * Starts all false; being a var, it can be replaced by a whole new array, whose length then
     * depends on whatever produced it.
     */
    @JvmField
    var sourceFlags: BooleanArray = booleanArrayOf(false, false, false, false, false)

    /**
     * addServerProviders treats a match with a decoded constant as having no primary order, which
     * sends it down the unfiltered branch.
     */
    @JvmField
    var orderKey: String = AdHelper.decodeString("", "")

    /**
     * Six entries, matching placementKeys and placementFlags in count.
     */
    @JvmField
    val placementNames: Array<String> = arrayOf(
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", "")
    )

    @JvmField
    val placementKeys: Array<String> = arrayOf(
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", "")
    )

    @JvmField
    var placementFlags: BooleanArray = booleanArrayOf(false, false, false, false, false, false)

    @JvmField
    var placementSource: String = AdHelper.decodeString("", "")

    /**
     * Seven entries, matching networkKeys and networkFlags in count.
     */
    @JvmField
    val networkNames: Array<String> = arrayOf(
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", "")
    )

    @JvmField
    val networkKeys: Array<String> = arrayOf(
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", "")
    )

    @JvmField
    var networkFlags: BooleanArray = booleanArrayOf(false, false, false, false, false, false, false)

    @JvmField
    var networkSource: String = AdHelper.decodeString("", "")

    /**
     * Five entries, matching rewardKeys and rewardFlags in count.
     */
    @JvmField
    val rewardNames: Array<String> = arrayOf(
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", "")
    )

    @JvmField
    val rewardKeys: Array<String> = arrayOf(
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", "")
    )

    @JvmField
    var rewardFlags: BooleanArray = booleanArrayOf(false, false, false, false, false)

    @JvmField
    var rewardSource: String = AdHelper.decodeString("", "")

    /**
     * Three entries, matching bannerKeys and bannerFlags in count.
     */
    @JvmField
    val bannerNames: Array<String> = arrayOf(
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", "")
    )

    @JvmField
    val bannerKeys: Array<String> = arrayOf(
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", ""),
        AdHelper.decodeString("", "")
    )

    @JvmField
    var bannerFlags: BooleanArray = booleanArrayOf(false, false, false)

    /**
     * Returns one flag per pattern, in pattern order, each true when StringSplitter.contains finds
     * that pattern in input with false as its third argument. A null input gives all false, and an
     * empty pattern array gives an empty result. For three patterns where only the second is
     * found, the result is [false, true, false].
     */
    @JvmStatic
    fun matchAll(input: String?, patterns: Array<String>): BooleanArray {
        val result = BooleanArray(patterns.size)
        var i = 0
        for (pattern in patterns) {
            result[i++] = input != null && StringSplitter.contains(input, pattern, false)
        }
        return result
    }

    /**
     * Appends the list built from the main order key, the AdMob banner, interstitial and reward
     * keys, the network flag and placement keys (each filtered with 2), the main account pair and
     * the app-id source filter.
     */
    @JvmStatic
    fun addInterstitialProviders(context: Context, out: AnalyticsLogger) {
        val primarySource = if (TextUtils.equals(defaultSource, AdHelper.decodeString("", ""))) "" else defaultSource
        val providers = AdKeys.buildList(
            context,
            primarySource,
            KeyFilter(AdKeys.orderKeyMain, 2),
            KeyFilter(AdKeys.admobBannerKey, 2),
            KeyFilter(AdKeys.admobInterstitialKey, 2),
            KeyFilter(AdKeys.admobRewardKey, 2),
            KeyFilter(AdKeys.networkFlagKey, 2),
            KeyFilter(AdKeys.placementKey, 2),
            AccountPair(AdKeys.accountId, AdKeys.accountKeyMain),
            SourceFilter(AdKeys.appId, AdKeys.appIdKey)
        )
        out.addAll(providers)
    }

    /**
     * Builds AdRequest2 entries only for parameter sets that are present, then passes them with an
     * order string through four registries and the config parser. The final rule step is chosen by
     * whether a primary order is set, and the result is appended to out.
     */
    @JvmStatic
    fun addServerProviders(context: Context, out: AnalyticsLogger) {
        val primaryOrder = if (TextUtils.equals(orderKey, AdHelper.decodeString("", ""))) "" else orderKey
        val accountId = AdKeys.accountId
        val accountParams = AdKeys.accountParams
        val adConfig = AdConfig()
        val list = ArrayList<AdRequest2>()

        val appOpenA = AdHelper.decodeString("", "")
        val interstitialParams = AdKeys.admobParamsA
        if (!TextUtils.isEmpty(interstitialParams)) {
            list.add(AdRequest2(AdMobManager.rewardedClassName, appOpenA, ServerParams(interstitialParams)))
        }
        val appOpenB = AdHelper.decodeString("", "")
        val bannerParams = AdKeys.admobParamsB
        if (!TextUtils.isEmpty(bannerParams)) {
            list.add(AdRequest2(AdMobManager.rewardedClassName, appOpenB, ServerParams(bannerParams)))
        }
        val appOpenC = AdHelper.decodeString("", "")
        val appOpenCParams = AdKeys.rewardedParams
        if (!TextUtils.isEmpty(appOpenCParams)) {
            list.add(AdRequest2(AdsSetup.rewardedAdClassName, appOpenC, ServerParams(appOpenCParams)))
        }
        // The account entry needs both its params and the account id; the id is written into the
        // params bundle as account_id.
        if (accountParams.isNotEmpty() && accountId.isNotEmpty()) {
            val params = ServerParams(accountParams)
            (params.bundle as Bundle).putString("account_id", accountId)
            list.add(AdRequest2(AccountSdk.sdkClassName, "", params))
        }
        val appId = AdKeys.appId
        val formatParams = AdKeys.formatParams
        // Only the format params are checked here; appId is put into the bundle as read, whatever
        // its value.
        if (!formatParams.isNullOrEmpty()) {
            val params = ServerParams(formatParams)
            (params.bundle as Bundle).putString("app_id", appId)
            list.add(AdRequest2(AdFormat.formatClassName, "", params))
        }
        val appOpenD = AdHelper.decodeString("", "")
        val adapterParams = AdKeys.adapterParams
        if (!TextUtils.isEmpty(adapterParams)) {
            list.add(AdRequest2(AdMobManager.rewardedClassName, appOpenD, ServerParams(adapterParams)))
        }
        val rewardKey = AdHelper.decodeString("", "")
        val rewardParams = AdKeys.rewardAdapterParams
        if (!TextUtils.isEmpty(rewardParams)) {
            list.add(AdRequest2(AdapterNames.rewardAdapterName, rewardKey, ServerParams(rewardParams)))
        }
        val configJson = AppConfig.readConfig(context)
        var serverOrder = readServerOrder(context, configJson)
        // The order falls back to fallbackOrder when readServerOrder yields null, which covers
        // empty or unparsable config and a missing key.
        if (serverOrder == null) {
            serverOrder = fallbackOrder(context)
        }
        val baseDefaultKey = AdKeys.defaultKey()
        // Every registry is passed the same list and order in turn, so whatever one adds or
        // changes is seen by the later ones and by the rule step.
        AdmobProviders.addProviders(list, serverOrder, adConfig, baseDefaultKey, null)
        ProviderGroup.addProviders(list, serverOrder, null)
        PlatformProviders.addProviders(context, list, serverOrder, adConfig, null)
        AccountProviders.addProviders(list, serverOrder, accountId, null)
        AdHelper.parseAdConfig(list, serverOrder, appId, adConfig)
        // With no primary order, the server order drives the rules directly, and on a first run
        // the list is emptied before they are applied. Otherwise the server order is first
        // filtered by the primary order.
        if (TextUtils.isEmpty(primaryOrder)) {
            if (AdLogger.isFirstRun(context)) {
                list.clear()
            }
            RuleUtils.applyRulesFourth(serverOrder, list)
        } else {
            val filtered = AdHelper.filterJsonStrings(primaryOrder, serverOrder)
            RuleUtils.applyRulesFourth(filtered, list)
        }
        out.addAll(list)
    }

    /**
     * Returns a JSON array string of accepted entries. It returns null when the raw text is empty,
     * is not a JSON object, or lacks the chosen key, or when that key's value does not parse as a
     * JSON array.
     */
    private fun readServerOrder(context: Context, raw: String): String? {
        if (raw == "") return null
        val root = try {
            JSONObject(raw)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
        val orderKeyName: String? = AdKeys.orderJsonKey
        return try {
            // AdKeys.orderJsonKey is used only when it is non-null, non-empty and present in the
            // root; otherwise a decoded default key is tried.
            val key = if (orderKeyName != null && orderKeyName != "" && root.has(orderKeyName)) {
                orderKeyName
            } else {
                AdHelper.decodeString("", "")
            }
            if (root.has(key)) {
                // The value is read as a string and parsed again, so it is expected to hold an
                // array in text form.
                val rawOrder = root.getString(key)
                val arr = JSONArray(rawOrder)
                val out = JSONArray()
                for (i in 0 until arr.length()) {
                    val entry = try {
                        // An element that cannot be read as a string is logged and skipped without
                        // ending the loop.
                        arr.getString(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        continue
                    }
                    val rateSeparator = AdHelper.decodeString("", "")
                    // An entry carrying a rate is kept with that percentage chance.
                    if (entry.contains(rateSeparator)) {
                        val split = try {
                            val parts = TextUtils.split(entry, rateSeparator)
                            // For threshold 30, roll is uniform over 1 to 100, so rolls 1 to 30
                            // keep the entry. A threshold of 0 or less always drops it, and 100 or
                            // more always keeps it. A missing or non-numeric rate throws, is
                            // caught, and drops the entry.
                            val threshold = parts[1].trim().toInt()
                            val roll = Random().nextInt(100) + 1
                            if (roll > threshold) continue
                            parts
                        } catch (e: Exception) {
                            e.printStackTrace()
                            continue
                        }
                        try {
                            // Only the text before the separator is stored, trimmed, so the rate
                            // never reaches the output.
                            out.put(split[0].trim())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            // An entry without a rate is kept only when
                            // ResourcesHolder.isAvailable accepts it for this key; an exception
                            // there drops it.
                            if (ResourcesHolder.isAvailable(context, key, entry)) {
                                out.put(entry)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                out.toString()
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds a fixed JSON array of five decoded entries. When the device locale's language matches
     * a decoded code, one extra entry comes first. A failure reading the locale only skips that
     * extra entry.
     */
    private fun fallbackOrder(context: Context): String {
        val out = JSONArray()
        try {
            val lang = context.resources.configuration.locale.language
            if (lang == AdHelper.decodeString("", "")) {
                out.put(AdHelper.decodeString("", ""))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        out.put(AdHelper.decodeString("", ""))
        out.put(AdHelper.decodeString("", ""))
        out.put(AdHelper.decodeString("", ""))
        out.put(AdHelper.decodeString("", ""))
        out.put(AdHelper.decodeString("", ""))
        return out.toString()
    }

    /**
     * Same shape as addInterstitialProviders, but uses the banner order key, the native key set,
     * the alternate placement key and the alternate account and app-id keys.
     */
    @JvmStatic
    fun addActivityProviders(context: Activity, out: AnalyticsLogger) {
        val primarySource = if (TextUtils.equals(defaultSource, AdHelper.decodeString("", ""))) "" else defaultSource
        val providers = AdKeys.buildList(
            context,
            primarySource,
            KeyFilter(AdKeys.orderKeyBanner, 2),
            KeyFilter(AdKeys.nativeBannerKey, 2),
            KeyFilter(AdKeys.nativeInterstitialKey, 2),
            KeyFilter(AdKeys.nativeRewardKey, 2),
            KeyFilter(AdKeys.nativeFlagKey, 2),
            KeyFilter(AdKeys.placementKeyAlt, 2),
            AccountPair(AdKeys.accountId, AdKeys.accountKeyAlt),
            SourceFilter(AdKeys.appId, AdKeys.appIdKeyAlt)
        )
        out.addAll(providers)
    }

    @JvmStatic
    fun hasPurchase(): Boolean {
        // True only when the purchase list from BillingHolder contains this decoded string.
        val target = AdHelper.decodeString("", "")
        val owned = BillingHolder.get().getPurchaseList()
        return owned.contains(target)
    }

    @JvmStatic
    fun setRetryCount(value: Int) {
        // Negative values clamp to zero, so -3 stores 0 and 5 stores 5.
        retryCount = if (value < 0) 0 else value
    }
}
