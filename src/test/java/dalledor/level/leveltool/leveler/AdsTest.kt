package dalledor.level.leveltool.leveler

import adcallback.AdCallback
import ads.ConsentManager
import ads2.AdController
import ads2.AdHolder
import ads2.AdProviders
import ads2.AdShowManager
import ads2.AppOpenAdCallback
import ads2.AppOpenAdManager
import ads2.NativeAdHolder
import adunit.BannerLoadCallback
import android.app.Activity
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import app.adapter.BannerAdapter
import ads.provider.AdapterNames
import app.ads2.BannerLoader
import app.ads2.InterstitialLoader
import app.ads2.RewardedLoader
import app.analytics.AnalyticsLogger
import app.billing.BillingHolder
import app.dalledor.ui.LevelFragment
import app.model.AdEvent
import app.model.AdRequest2
import app.params.ServerParams
import app.ui.callbacks.StartupAdTask
import app.ui2.ThemePrefs
import com.google.android.gms.ads.MobileAds
import com.obrobex.admob.AdMobManager
import config.AppConfig
import dalledor.level.leveltool.leveler.ad.OpenAd
import dalledor.level.leveltool.leveler.ui.activity.MainActivity
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import dalledor.level.leveltool.leveler.ui.activity.ThemeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Issue 4: the ad jobs as the app joins them, on the ad-SDK stand-ins. Every ad unit id, placement and most adapter
 * class names of the waterfall are hidden strings (""), so in the real run each request list is empty and each job
 * reaches the failure path; where a test then adds the entry the app's own builder makes for an id (with the adapter
 * class a hidden name would give), it says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h700dp-xhdpi") // wider than 480 px, as the banner and native jobs need
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

    private fun entry(className: String) = AdRequest2(className, "", ServerParams("123"))

    @Before
    fun reset() {
        forgetOpenActivities()
        AppConfig.getPrefs(app).edit().clear().commit() // the hidden keys all share "": see claims.md
        MobileAds.loadsFail = false
        e6.K0_2.loadsFail = false
        BillingHolder.get().setPurchaseList(emptyList())
        OpenAd.adManager = null; OpenAd.onAdReady = null; OpenAd.lastLoadTime = 0L; OpenAd.pendingReload = false
        AdHolder.factory.value.apply { ad = null; adView = null; lastLoadTime = 0L; lastShowTime = 0L; clickCount = 0 }
        NativeAdHolder.instance.apply { nativeAd = null; adView = null; requestTime = 0L; loadedAt = 0L }
        AdProviders.bannerEnabled = false
        AdProviders.retryCount = 0
        AdController.provider.value = null // it keeps the first activity it is asked with
        AppOpenAdManager.appOpenAd = null; AppOpenAdManager.loading = false; AppOpenAdManager.pendingShow = false
        app.getSharedPreferences("", 0).edit().clear().commit() // ThemePrefs: hidden file and key
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @After
    fun restore() = reset()

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    @Test
    fun appOpenAdOnStartAndOnReturn() {
        val activity = main().get()
        // real run: the open ad's ids are hidden, its list is empty, the loader fails and hands on to the banner task
        val loader = OpenAd.adManager!!
        assertTrue(loader.request.isEmpty())
        assertNull(loader.activity)
        assertNull(OpenAd.onAdReady)
        assertNotNull(AdHolder.factory.value.ad)
        // the entry OpenAd builds for an AdMob id (AdMobManager.appOpenClassName), loaded through OpenAd's own callback
        loader.request.add(AdRequest2(AdMobManager.appOpenClassName, "", ServerParams("open-unit")))
        OpenAd.onAdReady = StartupAdTask(activity, 0)
        loader.start(activity, loader.request, false)
        OpenAd.loadAd(activity) // a call while it loads keeps the loading ad
        assertSame(loader, OpenAd.adManager)
        val failedBanner = AdHolder.factory.value.ad
        idle()
        assertTrue(loader.activeAdapter!!.isLoaded)
        assertNull(OpenAd.onAdReady) // loaded: the banner task ran and started a new banner loader
        assertTrue(AdHolder.factory.value.ad !== failedBanner)
        // back in the foreground, onAppOnStart stops at its hidden skip list (contains("") holds for every activity);
        // behind it the loaded ad shows, is closed, and OpenAd's callback loads the next one
        loader.activeAdapter!!.show(activity) {}
        idle()
        assertFalse(loader.activeAdapter?.isLoaded ?: false)
        assertTrue(OpenAd.adManager !== loader)
    }

    @Test
    fun mainBannerAfterOpenAd() {
        val activity = main().get()
        val holder = AdHolder.factory.value
        val banner = holder.ad!! // StartupAdTask's BannerLoader, failed on its empty (hidden) list
        assertTrue(banner.request.isEmpty())
        // the entry for an AdMob banner id; StartupAdTask's builder gives the hidden unit class name instead
        banner.request.add(entry(AdMobManager.bannerClassName))
        banner.start(activity, banner.request, false)
        idle()
        val row = activity.findViewById<ViewGroup>(2131296378)
        assertEquals(1, row.childCount)
        assertSame(holder.adView, row.getChildAt(0))
        // once bought, MainActivity.onResume removes it: SettingsTest.boughtRemoveAdsMakesThePurchaseStateAndHidesAds
    }

    @Test
    fun settingsNativeAdAndBanner() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().also { idle() }.get()
        val native = NativeAdHolder.instance.nativeAd!! // started on the hidden (empty) unit list: failed
        assertTrue(native.request.isEmpty())
        assertNull(native.activity)
        native.request.add(entry(AdMobManager.nativeClassName))
        native.start(activity, native.request, false)
        // the settings banner: BannerAdManager's hidden placement leaves its list empty; its callback with an AdMob entry
        val list = AnalyticsLogger(BannerLoadCallback(activity as SettingActivity))
        list.add(entry(AdMobManager.bannerClassName))
        BannerLoader().start(activity, list, false)
        idle()
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.setting_native_ad).childCount)
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.setting_banner).childCount)
    }

    @Test
    fun adGateBeforeSettings() {
        val activity = main().get()
        val fragment = activity.supportFragmentManager.fragments.first { it is LevelFragment } as LevelFragment
        val ring = fragment.requireView().findViewById<android.view.View>(R.id.image_ring)
        // the first tap starts the gate's loader; none is ready (hidden list), so Settings opens at once (SettingsTest)
        ring.performClick()
        idle()
        shadowOf(activity).nextStartedActivityForResult
        // an AdMob interstitial in the gate's loader (its builder's adapter class is hidden): shown first, then Settings
        val field = AdShowManager::class.java.getDeclaredField("loader").apply { isAccessible = true }
        val gate = field.get(AdShowManager.instance) as InterstitialLoader
        gate.request.add(entry(AdMobManager.interstitialClassName))
        gate.start(activity, gate.request, false)
        idle()
        ring.performClick()
        idle()
        assertTrue(AdProviders.bannerEnabled) // ResultAdapter handed "shown" to SettingsResultListener
        val afterAd = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SettingActivity::class.java.name, afterAd.intent.component!!.className)
        assertEquals(103, afterAd.requestCode)
        assertNull(field.get(AdShowManager.instance))
    }

    @Test
    fun consentEnablesAds() {
        val activity = main().get()
        assertTrue(AdProviders.bannerEnabled) // ConsentInit on the main screen
        // back from Settings (103) without consent: LevelFragment asks again through ConsentManager
        AdProviders.bannerEnabled = false
        activity.supportFragmentManager.fragments.first { it is LevelFragment }.onActivityResult(103, Activity.RESULT_OK, null)
        assertTrue(AdProviders.bannerEnabled)
        // the Settings screen asks through its ConsentManager listener (onResult, then onComplete)
        AdProviders.bannerEnabled = false
        Robolectric.buildActivity(SettingActivity::class.java).setup()
        assertTrue(AdProviders.bannerEnabled)
        assertNull(ConsentManager.getInstance().listener)
    }

    @Test
    fun themeUnlockDialogShowsTheRewardedAdThenAppliesTheTheme() {
        val theme = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        fun apply(): android.app.Dialog {
            theme.binding.darkOption.isChecked = true
            theme.binding.applyButton.performClick()
            return ShadowDialog.getLatestDialog()
        }
        // not premium: Apply opens the unlock dialog; its close view cancels it, and the saved choice (auto) shows again
        val first = apply()
        assertTrue(first.isShowing)
        first.findViewById<View>(R.id.theme_unlock_close).performClick()
        idle()
        assertFalse(first.isShowing)
        assertTrue(theme.binding.autoOption.isChecked)
        // real run: the rewarded and interstitial ids are hidden, both lists are empty: no ad, the action works again
        val dialog = apply()
        val action = dialog.findViewById<View>(R.id.theme_unlock_action)
        action.performClick()
        idle()
        assertTrue(action.isEnabled)
        assertTrue(dialog.isShowing)
        assertEquals(-1, ThemePrefs.getThemeMode(theme))
        // the loader the click starts (AdController), with the AdMob entry a hidden rewarded id gives
        val list = AnalyticsLogger(AppOpenAdCallback(AdController.provider.get(theme).fullScreenListener, theme))
        list.add(entry(AdMobManager.rewardedClassName))
        AppOpenAdManager.loading = true
        AppOpenAdManager.appOpenAd = RewardedLoader().also { it.start(theme, list, false) }
        action.performClick()
        idle()
        // shown, rewarded and dismissed: the chosen theme is applied and saved, and the screen finishes
        assertFalse(dialog.isShowing)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(2, ThemePrefs.getThemeMode(theme))
        assertTrue(theme.isFinishing)
    }

    @Test
    fun aShownRewardedAdLeavesLaterBackgroundLoadsUnshown() {
        val activity = activity()
        val controller = AdController(activity)
        val log = ArrayList<String>()
        controller.callback = object : AdCallback {
            override fun onAdShown() { log += "shown" }
            override fun onAdUnavailable() { log += "watched" }
            override fun onAdDismissed() { log += "failed" }
        }
        // the loader show() starts, with the AdMob entry a hidden rewarded id gives
        fun loading() {
            val list = AnalyticsLogger(AppOpenAdCallback(controller.fullScreenListener, activity))
            list.add(entry(AdMobManager.rewardedClassName))
            AppOpenAdManager.loading = true
            AppOpenAdManager.appOpenAd = RewardedLoader().also { it.start(activity, list, false) }
        }
        loading()
        controller.show(true)
        idle()
        assertEquals(listOf("shown", "watched"), log.take(2))
        // a background load (show(false), as retryLoadAd calls it) keeps its ad for later
        log.clear()
        loading()
        controller.show(false)
        idle()
        assertFalse("shown" in log)
        assertTrue(AppOpenAdManager.appOpenAd!!.activeAdapter!!.isLoaded())
    }

    @Test
    fun interstitialIsNotReadyWhileItsNextAdLoads() {
        val activity = activity()
        val results = object : app.adapter.InterstitialAdapter {
            override fun onAdFailed() {}
            override fun onAdClicked(event: AdEvent?) {}
            override fun onAdLoaded(event: AdEvent?) {}
            override fun onAdDismissed(context: android.content.Context?) {}
        }
        val loader = InterstitialLoader()
        loader.start(activity, AnalyticsLogger(results).apply { add(entry(AdapterNames.nativeAdapterName)) }, false)
        idle()
        val adapter = loader.activeAdapter!!
        assertTrue(adapter.isLoaded())
        adapter.load(activity, entry(AdapterNames.nativeAdapterName), loader.listener)
        assertFalse(adapter.isLoaded())
        idle()
        assertTrue(adapter.isLoaded())
    }

    /** A banner adapter that records what the loader reports. */
    private class Results : BannerAdapter {
        val log = ArrayList<String>()
        override fun onAdReady(view: android.view.View?, event: AdEvent?) { log += "ready" }
        override fun onAdClicked(event: AdEvent?) { log += "click" }
        override fun onAdFailed() { log += "failed" }
    }

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun load(activity: Activity, vararg classNames: String): Pair<BannerLoader, Results> {
        val results = Results()
        val list = AnalyticsLogger(results)
        for (name in classNames) list.add(entry(name))
        return BannerLoader().also { it.start(activity, list, false); idle() } to results
    }

    @Test
    fun waterfallOrderAndFallback() {
        val activity = activity()
        val myTarget = AdapterNames.splashAdapterName
        val admob = AdMobManager.bannerClassName
        // order: the first entry that loads wins
        val (first, r1) = load(activity, myTarget, admob)
        assertEquals(listOf("ready"), r1.log)
        assertEquals(myTarget, first.activeAdapter!!.javaClass.name)
        // fallback: a failing adapter hands on to the next entry
        e6.K0_2.loadsFail = true
        val (second, r2) = load(activity, myTarget, admob)
        assertEquals(listOf("ready"), r2.log)
        assertEquals(admob, second.activeAdapter!!.javaClass.name)
        // all fail: the loader reports once, at the end
        MobileAds.loadsFail = true
        val (third, r3) = load(activity, myTarget, admob)
        assertEquals(listOf("failed"), r3.log)
        assertEquals(2, third.index)
        // an entry whose class cannot be made ends the waterfall (as the hidden class names do in the real run)
        MobileAds.loadsFail = false; e6.K0_2.loadsFail = false
        val (fourth, r4) = load(activity, "", admob)
        assertEquals(listOf("failed"), r4.log)
        assertEquals(1, fourth.index)
    }

    /** Keeps ints and longs apart, as the loaders' distinct (hidden, here all "") impression and date keys would. */
    private class TypedPrefs(val p: SharedPreferences) : SharedPreferences by p {
        override fun getInt(key: String?, def: Int) = p.getInt("int$key", def)
        override fun getLong(key: String?, def: Long) = p.getLong("long$key", def)
        override fun edit(): SharedPreferences.Editor = p.edit().let { e -> object : SharedPreferences.Editor by e {
            override fun putInt(key: String?, v: Int) = apply { e.putInt("int$key", v) }
            override fun putLong(key: String?, v: Long) = apply { e.putLong("long$key", v) }
        } }
    }

    @Test
    fun dailyCapOfTenImpressions() {
        val prefs = TypedPrefs(AppConfig.getPrefs(app))
        val context = object : ContextWrapper(app) {
            override fun getApplicationContext() = this
            override fun getSharedPreferences(name: String?, mode: Int) = prefs
        }
        val loader = BannerLoader().apply { frequencyCapEnabled = true }
        repeat(10) {
            assertFalse(loader.isCapReached(context))
            loader.incrementImpressionCount(context)
        }
        assertTrue(loader.isCapReached(context))
        // a capped loader fails without trying its entries
        val results = Results()
        val list = AnalyticsLogger(results).apply { add(entry(AdMobManager.bannerClassName)) }
        val capped = object : Activity() { override fun getApplicationContext() = context }
        BannerLoader().start(capped, list, true)
        assertEquals(listOf("failed"), results.log)
        // the count's reset on a new day is behind the hidden date format: every date formats as "", so never
    }

    @Test
    fun packageCheckAgainstAasdll() {
        assertEquals(app.packageName, app.getString(R.string.aasdll))
        val renamed = object : ContextWrapper(app) {
            override fun getApplicationContext() = this
            override fun getPackageName() = "renamed.app"
        }
        val activity = object : Activity() { override fun getApplicationContext() = renamed }
        val results = Results()
        val list = AnalyticsLogger(results).apply { add(entry(AdMobManager.bannerClassName)) }
        val thrown = runCatching { BannerLoader().start(activity, list, false) }.exceptionOrNull()
        assertTrue(thrown is RuntimeException)
        assertEquals(listOf("failed"), results.log)
    }
}
