/*
 * Robolectric tests for the settings screen: each builds SettingActivity, clicks one of its rows
 * and checks the started activity, dialog, toast, preferences or purchase state. Some tests first
 * start MainActivity so its purchase query has answered before settings opens. BillingManager,
 * PremiumManager, Billing, PrefsStore and the default night mode are shared statics that outlive a
 * test. Each test therefore begins by forgetting activities left open and ends in reset(), which
 * consumes purchases and restores the night mode. The helpers idle(), settings(), startMain() and
 * row() give every test the same order: build, drain the main looper, then look up rows.
 */
package dalledor.level.leveltool.leveler

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import ads2.AdHolder
import ads2.AdProviders
import app.ads.AdHelper
import app.dalledor.ui.LevelFragment
import billing.Billing
import billing.BillingManager
import billingcallback.PurchaseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import config.AppConfig
import dalledor.level.leveltool.leveler.ui.activity.FeedbackActivity
import dalledor.level.leveltool.leveler.ui.activity.LanguageSetActivity
import dalledor.level.leveltool.leveler.ui.activity.MainActivity
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import dalledor.level.leveltool.leveler.ui.activity.ThemeActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import premium.PremiumManager
import prefs.PrefsStore
import settings.VersionItem
import sku.SkuList

/** Issues 5 and 6: the settings screen, its rows, the theme screen and the purchase state. */
/** Activities that earlier tests in this JVM left open would be recreated by a night-mode change: forget them. */
internal fun forgetOpenActivities() {
    // Reads the private static field by reflection, with a null receiver because it is static.
    // getDeclaredField throws NoSuchFieldException if the AppCompat class in use has no field of
    // that name.
    val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
    (delegates.get(null) as MutableCollection<*>).clear()
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The first SKU in SkuList is treated as the remove-ads product: tests add it as a test
     * purchase and save it as a billing record.
     */
    private val removeAds get() = SkuList.skus[0]

    @Before
    fun forgetEarlierActivities() = forgetOpenActivities()

    @After
    fun reset() {
        // consume what a test added to the billing stand-in and forget the purchase state
        BillingManager.getInstance().queryPurchases(app, object : PurchaseListener {
            override fun onQueryFailed(message: String) {}
            override fun onError(message: String) {}
            override fun onPurchasesLoaded(purchaseList: ArrayList<Purchase>) {
                // Each purchase the query returns is consumed, so a purchase added by one test is
                // not found by the next test's startup query.
                for (p in purchaseList) BillingManager.getInstance().consume(app, p, object : billingcallback.ConsumeListener {
                    override fun onConsumeSuccess() {}
                    override fun onConsumeError(message: String) {}
                })
            }
        })
        // Clears the in-memory premium flag, which would otherwise stay true after a purchase
        // test.
        PremiumManager.get().setPurchases(emptyList())
        Billing.reset()
        // ThemePrefs and DebugSettings keep their values under hidden names: one file "" and key ""
        app.getSharedPreferences("", 0).edit().clear().commit()
        // The default night mode is static, and the theme test sets MODE_NIGHT_NO, so it is put
        // back here to keep it from leaking into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Runs every task posted to the paused main looper, such as click handlers and billing
     * callbacks posted back to the main thread.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start and resume; idle() then runs the work those
     * steps posted before a row is looked up.
     */
    private fun settings(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { idle() }

    /**
     * Returns null when a row is absent, which is how the purchase tests check that the premium
     * row was removed.
     */
    private fun row(activity: SettingActivity, id: Int): View? = activity.containerView.findViewById(id)

    /** MainActivity starts; its purchase query runs on a thread: wait for its answer. */
    private fun startMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also {
        // Waits up to 5 s for each live thread named queryPurchase; a thread that has already
        // ended is not in the list. The idle() that follows runs the callbacks that thread posted
        // to the main looper.
        Thread.getAllStackTraces().keys.filter { it.name == "queryPurchase" }.forEach { it.join(5000) }
        idle()
    }

    @Test
    fun ringButtonOpensSettingsWithItsRows() {
        val main = startMain().get()
        // single() throws unless exactly one LevelFragment is attached, so a missing or duplicated
        // level screen also fails the test.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<LevelFragment>().single()
        fragment.requireView().findViewById<View>(R.id.image_ring).performClick()
        idle()
        val next = shadowOf(main).nextStartedActivityForResult
        assertEquals(SettingActivity::class.java.name, next.intent.component!!.className)
        // The ring button starts settings for a result with request code 103.
        assertEquals(103, next.requestCode)
        val activity = Robolectric.buildActivity(SettingActivity::class.java, next.intent).setup().get()
        for (id in intArrayOf(R.id.premium, R.id.reset, R.id.language, R.id.theme, R.id.about, R.id.share, R.id.feedback, R.id.version)) {
            assertNotNull(row(activity, id))
        }
    }

    @Test
    fun premiumRowStartsTheFlowOnTheStandInAndEndsUnpaid() {
        startMain() // asks the store for the product details
        val activity = settings()
        // Clears earlier kill records, so wasKilled below reflects only this click.
        ShadowProcess.reset()
        row(activity, R.id.premium)!!.performClick()
        idle()
        // the signature check before a purchase fails (blank expected value)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertTrue(ShadowLog.getLogsForTag("IapManager").any { it.msg == "onPurchaseFailed: 1 # User canceled" })
        assertFalse(PremiumManager.get().isPremium)
        // The row stays because no purchase was recorded.
        assertNotNull(row(activity, R.id.premium))
    }

    @Test
    fun premiumRowOnAnOwnedProductRecordsItAndDropsTheRow() {
        startMain()
        val activity = settings()
        // A dummy child is placed in the banner slot so the test can check that the slot is
        // emptied once the purchase is recorded.
        val banner = activity.findViewById<FrameLayout>(R.id.setting_banner).apply { addView(View(activity)) }
        BillingClient.addTestPurchase(removeAds)
        row(activity, R.id.premium)!!.performClick()
        idle()
        assertTrue(PremiumManager.get().isPremium)
        assertTrue(PrefsStore.removeAds)
        // Exactly one billing record, so the click does not store the owned product twice.
        assertEquals(1, Billing.getRecord().count)
        assertNull(row(activity, R.id.premium))
        assertEquals(0, banner.childCount)
    }

    @Test
    fun boughtRemoveAdsMakesThePurchaseStateAndHidesAds() {
        // Both purchases are added before startMain, so the startup purchase query already finds
        // them.
        BillingClient.addTestPurchase(removeAds)
        // AdProviders asks for a product whose id is a hidden string (""): the store reports that id too
        BillingClient.addTestPurchase(AdHelper.decodeString("", ""))
        val controller = startMain()
        assertTrue(AdProviders.hasPurchase())
        assertTrue(PrefsStore.removeAds)
        // a banner shown before the answer leaves the main screen when it shows again
        val main = controller.get()
        val bannerRow = main.findViewById<ViewGroup>(2131296378)
        val banner = View(main)
        // The banner is registered as the holder's adView, so the resume below can find it and
        // take it out of its parent.
        AdHolder.factory.value.adView = banner
        bannerRow.addView(banner)
        // Pausing and resuming runs the screen's resume path again, which drops the banner now
        // that the purchase is known.
        controller.pause().resume()
        assertEquals(0, bannerRow.childCount)

        val activity = settings()
        assertNull(row(activity, R.id.premium))
        assertNotNull(row(activity, R.id.reset))
    }

    @Test
    fun firstStartRecordsTheInstallUnlessAPurchaseIsRecorded() {
        val prefs = AppConfig.getPreferences(app)
        prefs.edit().clear().commit()
        (app as App).onCreate()
        // After an onCreate on empty preferences, the stored value begins with today's integer
        // from getTodayAsInt followed by an underscore.
        assertTrue(prefs.getString("", "")!!.startsWith(AdHelper.getTodayAsInt().toString() + "_"))

        prefs.edit().clear().commit()
        // With a saved purchase record, a second onCreate on cleared preferences writes no install
        // value.
        Billing.save(1L, removeAds, "token", "order")
        (app as App).onCreate()
        assertFalse(prefs.contains(""))
    }

    @Test
    fun resetRowClearsTheCalibration() {
        PrefsStore.xTare = 2f
        PrefsStore.yTare = -3f
        val activity = settings()
        row(activity, R.id.reset)!!.performClick()
        // performClick runs the handler synchronously, so both tares are already 0 without an
        // idle().
        assertEquals(0f, PrefsStore.xTare)
        assertEquals(0f, PrefsStore.yTare)
        assertEquals(activity.getString(R.string.data_reset_done), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun languageRowOpensTheLanguageScreenAndACancelClosesSettings() {
        val activity = settings()
        row(activity, R.id.language)!!.performClick()
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LanguageSetActivity::class.java.name, next.intent.component!!.className)
        assertEquals(101, next.requestCode)
        // A canceled language result makes settings finish and pass RESULT_CANCELED on to its
        // caller.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun themeChoiceSetsTheNightModeAndSurvivesARestart() {
        val activity = settings()
        row(activity, R.id.theme)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeActivity::class.java.name, next.component!!.className)
        val theme = Robolectric.buildActivity(ThemeActivity::class.java, next).setup().get()
        // With the theme preferences cleared in reset(), the automatic option is the one checked
        // at start.
        assertTrue(theme.binding.autoOption.isChecked)
        // a buyer (hidden product id "") applies at once; others unlock through a rewarded ad (AdsTest)
        PremiumManager.get().addPurchase(AdHelper.decodeString("", ""))
        theme.binding.lightOption.isChecked = true
        theme.binding.applyButton.performClick()
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertTrue(theme.isFinishing)
        // a new process starts with the saved mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        (app as App).onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // A fresh theme screen shows the saved choice, not the default automatic option.
        assertTrue(Robolectric.buildActivity(ThemeActivity::class.java).setup().get().binding.lightOption.isChecked)
    }

    @Test
    fun aboutRowShowsTheVersion() {
        val activity = settings()
        row(activity, R.id.about)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        // The about dialog must contain the versionName the package manager reports for this
        // package.
        assertTrue(message.contains(app.packageManager.getPackageInfo(app.packageName, 0).versionName!!))
    }

    @Test
    fun shareRowStartsAStoreIntent() {
        val activity = settings()
        row(activity, R.id.share)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // the store action and address are hidden strings (""): what stays is a new-task view of the store
        assertNotNull(intent)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertNotNull(intent.data)
    }

    @Test
    fun feedbackRowOpensFeedback() {
        val activity = settings()
        row(activity, R.id.feedback)!!.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun quickVersionTapsShowDeveloperModeAndRowClicksRunTheIntegrityCheck() {
        val activity = settings()
        ShadowProcess.reset()
        // quick taps after a pause start the count again: four, a pause, then three add no label
        repeat(4) { row(activity, R.id.version)!!.performClick() }
        Thread.sleep(600) // the row reads the wall clock
        repeat(3) { row(activity, R.id.version)!!.performClick() }
        // Four taps, a pause, then three taps never make five within one run of quick taps, so the
        // label is still absent.
        assertFalse((activity.containerView.a(R.id.version) as VersionItem).text!!.endsWith(activity.getString(R.string.developer_mode)))
        // five quick taps add the label
        Thread.sleep(600)
        repeat(5) { row(activity, R.id.version)!!.performClick() }
        // ShadowProcess was reset at the start of the test, so this kill record comes from the
        // version-row clicks.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        val item = activity.containerView.a(R.id.version) as VersionItem
        assertTrue(item.text!!.endsWith(activity.getString(R.string.developer_mode)))
        // The text held by the VersionItem matches what the row on screen shows.
        assertEquals(item.text, (row(activity, R.id.version) as TextView).text.toString())
    }
}
