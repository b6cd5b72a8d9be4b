/*
 * Holds hidden config keys and ad unit ids, and builds waterfall request lists from unit specs.
 * buildList turns each unit into an AdRequest2 whose adapter class depends on the unit's type.
 * Units without the ids they need are dropped. Account and mediation units also put their second
 * id into the request's extras bundle. Nothing here loads ads; the lists go to the loaders, which
 * create adapters by class name.
 */
package app.keys

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.account.AccountPair
import app.account.SourceFilter
import app.ads.AdHelper
import app.core2.MultiWrapper
import app.filters.KeyFilter
import app.model.AdRequest2
import app.params.ServerParams
import app.sdk.AccountSdk
import adformat.AdFormat

/**
 * The waterfall's config keys and ad unit ids (hidden like the app's other strings), and the builder that turns a
 * spec of units into a request list.
 */
object AdKeys {
    /**
     * Each key and id is decoded once, when the object is first used, and then shared as a
     * constant.
     */
    @JvmField val orderKeyMain: String = AdHelper.decodeString("", "")
    @JvmField val orderKeyBanner: String = AdHelper.decodeString("", "")
    @JvmField val orderJsonKey: String = AdHelper.decodeString("", "")
    @JvmField val admobBannerKey: String = AdHelper.decodeString("", "")
    @JvmField val admobInterstitialKey: String = AdHelper.decodeString("", "")
    @JvmField val admobRewardKey: String = AdHelper.decodeString("", "")
    @JvmField val nativeBannerKey: String = AdHelper.decodeString("", "")
    @JvmField val nativeInterstitialKey: String = AdHelper.decodeString("", "")
    @JvmField val nativeRewardKey: String = AdHelper.decodeString("", "")
    @JvmField val networkFlagKey: String = AdHelper.decodeString("", "")
    @JvmField val nativeFlagKey: String = AdHelper.decodeString("", "")
    @JvmField val placementKey: String = AdHelper.decodeString("", "")
    @JvmField val placementKeyAlt: String = AdHelper.decodeString("", "")
    @JvmField val accountId: String = AdHelper.decodeString("", "")
    @JvmField val accountKeyMain: String = AdHelper.decodeString("", "")
    @JvmField val accountKeyAlt: String = AdHelper.decodeString("", "")
    @JvmField val accountParams: String = AdHelper.decodeString("", "")
    @JvmField val appId: String = AdHelper.decodeString("", "")
    @JvmField val appIdKey: String = AdHelper.decodeString("", "")
    @JvmField val appIdKeyAlt: String = AdHelper.decodeString("", "")
    @JvmField val admobParamsA: String = AdHelper.decodeString("", "")
    @JvmField val admobParamsB: String = AdHelper.decodeString("", "")
    @JvmField val rewardedParams: String = AdHelper.decodeString("", "")
    @JvmField val formatParams: String = AdHelper.decodeString("", "")
    @JvmField val adapterParams: String = AdHelper.decodeString("", "")
    @JvmField val rewardAdapterParams: String = AdHelper.decodeString("", "")

    /**
     * Unlike the fields, this decodes its string again on every call.
     */
    @JvmStatic
    fun defaultKey(): String = AdHelper.decodeString("", "")

    /**
     * One entry per unit with an id: plain units for the adapter named by the hidden unit class, an account unit (AccountPair,
     * or the MultiWrapper pair StartupAdTask builds) with its account id, a mediation unit with its app id.
     */
    @JvmStatic
    fun buildList(context: Context, source: String?, vararg units: Any?): ArrayList<AdRequest2> {
        // Entries follow the order of units. If units is empty, or every unit lacks its ids, the
        // returned list is empty.
        val list = ArrayList<AdRequest2>()
        // The when has no else branch, so a null unit or a unit of any other type adds nothing and
        // raises no error.
        for (unit in units) {
            when (unit) {
                is KeyFilter -> if (!TextUtils.isEmpty(unit.id)) {
                    // Every entry built here gets an empty key, so a lookup by key
                    // (AdLogger.findRequest) matches it only under "".
                    list.add(AdRequest2(AdHelper.decodeString("", ""), "", ServerParams(unit.id)))
                }
                is AccountPair -> if (!TextUtils.isEmpty(unit.id) && !TextUtils.isEmpty(unit.accountId)) {
                    // Both ids must be non-empty. For example, an AccountPair with id "x" and an
                    // empty accountId adds nothing.
                    list.add(AdRequest2(AccountSdk.sdkClassName, "", withExtra(unit.id, "account_id", unit.accountId)))
                }
                is MultiWrapper -> if (!TextUtils.isEmpty(unit.secondary as String?) && !TextUtils.isEmpty(unit.primary as String?)) {
                    list.add(AdRequest2(AccountSdk.sdkClassName, "", withExtra(unit.secondary as String?, "account_id", unit.primary as String?)))
                }
                is SourceFilter -> if (!TextUtils.isEmpty(unit.unitId)) {
                    // Only unitId is checked here. A null or empty appId is still stored under
                    // "app_id".
                    list.add(AdRequest2(AdFormat.formatClassName, "", withExtra(unit.unitId, "app_id", unit.appId)))
                }
            }
        }
        return list
    }

    /**
     * ServerParams.bundle and extras are the same Bundle, so adapters that read either one see the
     * added value.
     */
    private fun withExtra(id: String?, key: String, value: String?): ServerParams =
        ServerParams(id).also { (it.bundle as Bundle).putString(key, value) }
}
