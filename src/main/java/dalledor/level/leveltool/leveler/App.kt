/*
 * Sets up process-wide state when the application starts. It stores the application context,
 * registers the purchase SKU and decides first launch from the billing record. It then fills the
 * AdProviders sources and their flag sets, applies the saved locale, starts analytics and picks
 * the theme mode. Last, it registers ActivityTracker and OpenAd, so the foreground ad logic can
 * read the current activity when the app returns to the foreground.
 */
package dalledor.level.leveltool.leveler

import ads2.AdProviders
import analytics.AnalyticsHub
import analytics.AnalyticsLogger
import androidx.lifecycle.ProcessLifecycleOwner
import base.BaseApplication
import billing.Billing
import dalledor.level.leveltool.leveler.ad.OpenAd
import common.Counter
import config.AppLoader
import config.ConfigStore
import core.ContextHolder
import app.ads.AdHelper
import app.install.InstallTracker
import locale.AppLocale
import prefs.CalibrationPrefs
import prefs.PrefsStore
import app.settings.DebugSettings
import sku.SkuList
import theme.ThemeApplier
import app.ui2.ActivityTracker
import app.ui2.ThemePrefs

class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        // Assigned first so any step below that reads ContextHolder.appContext finds it set.
        ContextHolder.appContext = applicationContext

        // Register the in-app purchase SKU
        for (sku in arrayOf("dalledor.level.leveltool.leveler.removeads")) {
            // SkuList.skus is shared state, so the contains check keeps the SKU from being listed
            // twice.
            if (!SkuList.skus.contains(sku)) {
                SkuList.skus.add(sku)
            }
        }

        ConfigStore.getInstance().debugMode = true

        var firstLaunch = false
        try {
            // First launch means the billing record has time -1 or count 0; if reading the record
            // throws, firstLaunch stays false and no install is recorded.
            firstLaunch = Billing.getInstance().getRecord().time == -1L || Billing.getInstance().getRecord().count == 0
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        AppLoader.init()
        if (firstLaunch) InstallTracker.recordInstall(this)

        // ADS
        AdProviders.networkSource = DebugSettings.keyOne
        AdProviders.placementSource = DebugSettings.keyTwo
        AdProviders.defaultSource = DebugSettings.keyThree
        AdProviders.orderKey = DebugSettings.keyFour
        AdProviders.rewardSource = DebugSettings.keyFive
        // Each flag set is matched from a source assigned just above, so these lines must follow
        // the five assignments; the pairing is crosswise, e.g. rewardFlags uses networkSource.
        AdProviders.rewardFlags = AdProviders.matchAll(AdProviders.networkSource, AdProviders.rewardKeys)
        AdProviders.networkFlags = AdProviders.matchAll(AdProviders.placementSource, AdProviders.networkKeys)
        AdProviders.sourceFlags = AdProviders.matchAll(AdProviders.defaultSource, AdProviders.sourceKeys)
        AdProviders.placementFlags = AdProviders.matchAll(AdProviders.orderKey, AdProviders.placementKeys)
        AdProviders.bannerFlags = AdProviders.matchAll(AdProviders.rewardSource, AdProviders.bannerKeys)

        // Apply saved app locale config
        try {
            val loc = AppLocale.current
            val config = AdHelper.appContext.resources.configuration
            config.setLocale(loc)
            // createConfigurationContext returns a new context, so AdHelper.appContext is replaced
            // to make later resource lookups through it use the locale; on failure the old context
            // stays.
            AdHelper.appContext = AdHelper.appContext.createConfigurationContext(config)
            AdHelper.appContext.resources.updateConfiguration(config, null)
        } catch (e: Exception) { e.printStackTrace() }

        // Initialize analytics
        try {
            // Both Exception and Error are caught so a failing analytics setup does not stop the
            // rest of onCreate.
            AnalyticsLogger.counter = Counter(0)
            AnalyticsHub.getInstance().init()
        } catch (e: Exception) { e.printStackTrace() } catch (e: Error) { e.printStackTrace() }

        // A/B test: users without calibrations get theme mode 2 and group "A"
        if (PrefsStore.abTestEnabled) {
            val calibrationCount = CalibrationPrefs.count
            // A count of zero or less puts the user in group A and saves mode 2, so later launches
            // read mode 2 back from ThemePrefs.
            if (calibrationCount <= 0) {
                ThemeApplier.applyMode(2)
                ThemePrefs.setThemeMode(2, this)
                PrefsStore.abTestGroup = "A"
            } else {
                // Users with calibrations keep their saved theme mode
                ThemeApplier.applyMode(ThemePrefs.getThemeMode(this))
            }
        } else {
            ThemeApplier.applyMode(ThemePrefs.getThemeMode(this))
        }

        registerActivityLifecycleCallbacks(ActivityTracker)
        // OpenAd receives ON_START through its annotated method and reads
        // ActivityTracker.currentActivity, which depends on the callbacks registered just above.
        ProcessLifecycleOwner.get().lifecycle.addObserver(OpenAd)
    }
}
