/*
 * Loads and shows an app-open ad when the process comes to the foreground. onAppOnStart runs on
 * ON_START, screens the current activity, then either shows an already loaded ad or calls loadAd.
 * loadAd reuses a loaded ad younger than 30 minutes; otherwise it builds AdRequest2 entries from
 * AdValues ids, orders and filters them with a server-supplied JSON order and starts a fresh
 * InterstitialLoader. adManager, lastLoadTime and pendingReload are shared by every entry point,
 * and dismissAd resets them and lowers the AdProviders retry count. onAdReady lets a waiting
 * startup task continue once an ad is ready or showing fails.
 */
package dalledor.level.leveltool.leveler.ad

import ads2.AdProviders
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import dalledor.level.leveltool.leveler.ui.activity.MainActivity
import app.ui.callbacks.StartupAdTask
import com.google.android.gms.ads.AdActivity
import com.obrobex.admob.AdMobManager
import com.obrobex.admob.AdmobProviders
import config.AppConfig
import app.platform.PlatformProviders
import app.resources.ResourcesHolder
import app.ads.AdHelper
import app.install.AdLogger
import listener.AdCallback
import app.ads2.InterstitialLoader
import adformat.AdFormat
import ads.AdsSetup
import adconfig.AdConfig
import app.params.ServerParams
import app.model.AdEvent
import app.model.AdRequest2
import app.analytics.AnalyticsLogger
import app.ui2.ActivityTracker
import app.ui2.RuleUtils
import values.AdValues
import java.util.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * Control center for cold start ads and background-to-foreground ads
 */
object OpenAd : LifecycleObserver {

    /**
     * Null means no loader exists; non-null without a loaded adapter means a load is still
     * running.
     */
    var adManager: InterstitialLoader? = null
    var onAdReady: StartupAdTask? = null
    /**
     * Time of the last start call in milliseconds; 0 means no load has started yet.
     */
    var lastLoadTime: Long = 0L
    /**
     * When true, the next loadAd discards the current loader before doing anything else.
     */
    var pendingReload = false

    fun dismissAd(activity: Activity?) {
        // onAppOnStart returns early while retryCount is not zero, so this decrement takes part in
        // deciding when showing is allowed again.
        AdProviders.setRetryCount(AdProviders.retryCount - 1)
        adManager?.destroy(activity)
        adManager = null
        pendingReload = false
    }

    fun loadAd(activity: Activity?) {
        if (activity == null) return
        val hasPurchased = AdProviders.hasPurchase()
        if (hasPurchased) return

        if (pendingReload) {
            dismissAd(activity)
            pendingReload = false
        }

        val loader = adManager
        var loading = false
        if (loader != null) {
            // Here "loading" is true only when the active adapter reports a loaded ad.
            loading = loader.activeAdapter?.isLoaded() ?: false
            // A loader with nothing loaded and no activity is treated as stale and dropped.
            if (!loading && loader.activity == null) dismissAd(activity)
        }

        // Example: loaded 20 minutes ago is 1,200,000 ms, within the 1,800,000 ms limit, so the ad
        // is reused and onAdReady runs without a new request.
        if (loading && System.currentTimeMillis() - lastLoadTime <= 30 * 60 * 1000L) {
            onAdReady?.invoke()
            return
        }

        // if the open ad has been loaded for too long, reset it.
        if (lastLoadTime != 0L && System.currentTimeMillis() - lastLoadTime > 30 * 60 * 1000L) {
            dismissAd(activity)
        }

        // if adManager is not null, it's loading, you can wait.
        if (adManager != null) return

        adManager = InterstitialLoader()

        val callback = object : AdCallback {
            override fun onLoadFailed(adError: AdEvent?) {
                AdHelper.decodeString("", "")
                System.currentTimeMillis()
                if (activity is MainActivity) {
                    onAdReady?.invoke()
                }
            }

            // Closing frees the loader and starts the next load at once, so an ad can be ready for
            // the next foreground.
            override fun onAdClosed(context: Context?) {
                dismissAd(context as? Activity)
                loadAd(context as? Activity)
            }

            override fun onAdLoaded(ad: AdEvent) {
                AdHelper.decodeString("", "")
                if (activity is MainActivity) {
                    onAdReady?.invoke()
                }
            }

            // Frees the loader and still runs onAdReady so a waiting startup task is not blocked.
            override fun onShowFailed() {
                dismissAd(activity)
                onAdReady?.invoke()
            }
        }
        val requestList = AnalyticsLogger(callback)

        // Empty when rewardSource matches the string returned by decodeString here; this choice
        // picks the branch at the end of loadAd.
        var localCacheValue: String? = AdProviders.rewardSource
        if (TextUtils.equals(AdProviders.rewardSource, AdHelper.decodeString("", ""))) localCacheValue =
            ""
        var idCache = AdValues.openAdId

        val config = AdConfig()
        val adRequest2s = arrayListOf<AdRequest2>()

        // Requests are appended in a fixed order (admobId1, admobId2, openAdId, placementId,
        // admobId3), each only when its id is non-empty.
        var localOpenAdClass = AdHelper.decodeString("", "")
        if (!TextUtils.isEmpty(AdValues.admobId1)) {
            val serverParams = ServerParams(AdValues.admobId1)
            val request = AdRequest2(AdMobManager.appOpenClassName, localOpenAdClass, serverParams)
            adRequest2s.add(request)
        }

        localOpenAdClass = AdHelper.decodeString("", "")
        if (!TextUtils.isEmpty(AdValues.admobId2)) {
            val serverParams = ServerParams(AdValues.admobId2)
            val request = AdRequest2(AdMobManager.appOpenClassName, localOpenAdClass, serverParams)
            adRequest2s.add(request)
        }

        localOpenAdClass = AdHelper.decodeString("", "")
        if (!TextUtils.isEmpty(idCache)) {
            val serverParams = ServerParams(idCache)
            val request = AdRequest2(AdsSetup.adapterName, localOpenAdClass, serverParams)
            adRequest2s.add(request)
        }
        var unityManager = AdValues.appId
        var localConfigJson = AdValues.placementId
        if (localConfigJson != null) {
            if (localConfigJson.isNotEmpty()) {
                val serverParams = ServerParams(localConfigJson)
                (serverParams.extras as Bundle).putString("app_id", unityManager)
                val request = AdRequest2(AdFormat.formatClassName, "", serverParams)
                adRequest2s.add(request)
            }
        }

        localOpenAdClass = AdHelper.decodeString("", "")
        if (!TextUtils.isEmpty(AdValues.admobId3)) {
            val serverParams = ServerParams(AdValues.admobId3)
            val request = AdRequest2(AdMobManager.appOpenClassName, localOpenAdClass, serverParams)
            adRequest2s.add(request)
        }
        // Turn the data downloaded from the server into dynamic data.
        val configJson = AppConfig.getConfigJson(activity)
        var serverOrder: String? = null
        if (configJson != "") {
            try {
                val json = JSONObject(configJson)
                val idStr = AdValues.orderKey
                val key = if (idStr == null || idStr == "" || !json.has(idStr)) AdHelper.decodeString("", "") else idStr
                if (json.has(key)) {
                    val array = JSONArray(json.getString(key))
                    val result = JSONArray()
                    for (i in 0 until array.length()) {
                        try {
                            val entry = array.getString(i)
                            // Entries with the separator carry a percentage: with 30,
                            // nextInt(100)+1 gives 1 to 100 and the entry is kept when the value
                            // is 30 or less, about a 30% chance. Other entries are kept only if
                            // ResourcesHolder.isAvailable; a malformed entry is skipped by the
                            // catch.
                            if (entry.contains(AdHelper.decodeString("", ""))) {
                                // entry carries a percentage: keep it with that probability
                                val parts = TextUtils.split(entry, AdHelper.decodeString("", ""))
                                val percent = parts[1].trim().toInt()
                                if (Random().nextInt(100) + 1 <= percent) {
                                    result.put(parts[0].trim())
                                }
                            } else if (ResourcesHolder.isAvailable(activity, key, entry)) {
                                result.put(entry)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    serverOrder = result.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // With no config, no key or a parse failure, a fixed three-entry order is used.
        val jsonCache: String = serverOrder ?: run {
            val array = JSONArray()
            array.put(AdHelper.decodeString("", ""))
            array.put(AdHelper.decodeString("", ""))
            array.put(AdHelper.decodeString("", ""))
            array.toString()
        }

        val defaultParameterList = AdValues.defaultParams()
        AdmobProviders.addProviders(adRequest2s, jsonCache, config, defaultParameterList, null)
        PlatformProviders.addProviders(activity, adRequest2s, jsonCache, config, null)
        AdHelper.parseAdConfig(adRequest2s, jsonCache, unityManager, config)
        if (TextUtils.isEmpty(localCacheValue)) {
            // On a first run with no cache value, all built requests are cleared before the rules
            // run.
            if (AdLogger.isFirstRun(activity)) {
                adRequest2s.clear()
            }
            RuleUtils.applyRulesThird(jsonCache, adRequest2s)
        } else {
            val cacheJson = AdHelper.filterJsonStrings(localCacheValue!!, jsonCache)
            RuleUtils.applyRulesThird(cacheJson, adRequest2s)
        }
        requestList.addAll(adRequest2s)
        // Started only after every request is added; lastLoadTime is set after start, which the
        // 30-minute checks rely on.
        adManager!!.start(activity, requestList, false)
        lastLoadTime = System.currentTimeMillis()
    }

    /**
     * foreground
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppOnStart() {
        val activity = ActivityTracker.currentActivity
        // Skips purchasers, a missing activity, AdActivity itself and activities whose class names
        // match the listed patterns.
        if (AdProviders.hasPurchase()) return
        if (activity == null || activity is AdActivity) return
        val localObjPage = activity.javaClass.name
        if (localObjPage.contains(AdHelper.decodeString("", ""))) return
        if (localObjPage.endsWith(AdHelper.decodeString("", ""))) return
        if (localObjPage.endsWith(AdHelper.decodeString("", ""))) return
        if (localObjPage.endsWith(AdHelper.decodeString("", ""))) return

        if (localObjPage.contains(AdHelper.decodeString("", ""))
            && localObjPage.endsWith(AdHelper.decodeString("", ""))
        ) return
        if (localObjPage.endsWith(AdHelper.decodeString("", ""))) return
        if (localObjPage.endsWith(AdHelper.decodeString("", ""))) return

        // A non-zero retry count blocks showing on this foreground.
        if (AdProviders.retryCount != 0) {
            return
        }

        val loader = adManager
        var loading = false
        if (loader != null) {
            loading = loader.activeAdapter?.isLoaded() ?: false
            if (!loading && loader.activity == null) dismissAd(activity)
        }

        // When nothing is loaded, this foreground only starts a load; the ad can be shown on a
        // later one.
        if (!loading) {
            // nothing is loaded yet, start loading
            loadAd(activity)
        } else {
            val manager = adManager!!
            // Show result is ignored; it only satisfies the show signature.
            val onShown: (Boolean) -> Unit = { }
            val adapter = manager.activeAdapter
            if (adapter != null && adapter.isLoaded()) {
                adapter.show(activity, onShown)
            } else {
                onShown(false)
            }
        }
    }
}
