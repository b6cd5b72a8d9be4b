/*
 * Drives the debug screens through Robolectric. Each test builds DebugActivity or DebugAdActivity
 * and taps a row in the binding's ContainerView with tap, which also runs the main looper. It then
 * checks the stores, globals, toasts or dialogs that the row changed. The rows share global state:
 * debug settings, shared preferences, AdProviders fields and the billing record. reset clears that
 * state after every test, so the tests do not depend on their order.
 */
package dalledor.level.leveltool.leveler

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import ads2.AdProviders
import app.settings.DebugSettings
import billing.Billing
import billing.BillingManager
import billingcallback.PurchaseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.peppa.widget.setting.view.ContainerView
import com.zcy.pudding.Pudding
import dalledor.items.AdSettingsItem
import dalledor.level.leveltool.leveler.debug.activity.DebugActivity
import dalledor.level.leveltool.leveler.debug.activity.DebugAdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PrefsStore
import sku.SkuList

/** Issue 8: the debug screens (nothing in the app starts DebugActivity: it opens by name). */
@RunWith(RobolectricTestRunner::class)
class DebugTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test. Each line puts back state that a test below writes, so the next test
     * starts from these values.
     */
    @After
    fun reset() {
        // the debug settings, the flag list and the theme share one hidden file and key ("")
        DebugSettings.preferences.value?.sharedPreferences?.edit()?.clear()?.commit()
        app.getSharedPreferences("", 0).edit().clear().commit()
        // The ad screen test turns ads on and names reward source 0. These four lines set those
        // fields back to off and empty.
        AdProviders.adsEnabled = false
        AdProviders.rewardNames[0] = ""
        AdProviders.rewardKeys[0] = ""
        AdProviders.networkSource = ""
        Billing.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun debug(): DebugActivity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()

    /**
     * Clicks the view with that id inside the container, then drains the main looper, so work the
     * click posted has run before the caller asserts.
     */
    private fun tap(container: ContainerView, id: Int) {
        container.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Reads the SwitchCompat that a switch row holds as its second child (index 1). The cast
     * throws and fails the test if the row's layout differs.
     */
    private fun switchShown(container: ContainerView, id: Int) =
        (container.findViewById<ViewGroup>(id).getChildAt(1) as SwitchCompat).isChecked

    /**
     * The list is returned right after queryPurchases, so it holds only what onPurchasesLoaded
     * delivered before that call returned. A failed or erroring query leaves it empty.
     */
    private fun owned(): List<Purchase> {
        val found = ArrayList<Purchase>()
        BillingManager.getInstance().queryPurchases(app, object : PurchaseListener {
            override fun onQueryFailed(message: String) {}
            override fun onError(message: String) {}
            override fun onPurchasesLoaded(purchaseList: ArrayList<Purchase>) { found.addAll(purchaseList) }
        })
        return found
    }

    @Test
    fun switchRowsStoreTheirSettings() {
        // The first switch is checked against its own named file and key, unlike the three
        // switches in the loop.
        val c = debug().binding.container
        tap(c, R.id.switch_setting_debug_open)
        assertTrue(app.getSharedPreferences("debug_sp", 0).getBoolean("is_app_debug_open", false))
        assertTrue(switchShown(c, R.id.switch_setting_debug_open))
        // the debug settings' keys are one hidden key: each switch is turned on and off again
        for ((id, value) in listOf<Pair<Int, () -> Boolean>>(
            R.id.switch_setting_admob_test_mode to { DebugSettings.isEnabled },
            R.id.switch_setting_debug_open1 to { DebugSettings.flagOne },
            R.id.switch_setting_debug_open2 to { DebugSettings.flagTwo })) {
            // Two taps per switch: the first must turn both the setting and the shown switch on.
            // The second must turn the setting off again, so the shared key is clear for the next
            // switch.
            tap(c, id)
            assertTrue(value())
            assertTrue(switchShown(c, id))
            tap(c, id)
            assertFalse(value())
        }
    }

    @Test
    fun adNetworkRowOpensTheAdScreen() {
        val activity = debug()
        tap(activity.binding.container, R.id.container_setting_item_ad_network)
        assertEquals(DebugAdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun testRewardRowConsumesEveryPurchase() {
        // One test purchase of the first listed product, so owned() returns exactly one item
        // before the tap.
        BillingClient.addTestPurchase(SkuList.skus[0])
        assertEquals(1, owned().size)
        tap(debug().binding.container, R.id.container_setting_item_test_reward)
        assertTrue(owned().isEmpty())
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun testConsumeRowClearsTheAdTime() {
        // A nonzero start value, so a 0 after the tap can only come from the row.
        PrefsStore.lastCleanAdTime = 5L
        tap(debug().binding.container, R.id.container_setting_item_test_consume)
        assertEquals(0L, PrefsStore.lastCleanAdTime)
    }

    @Test
    fun appLockDialogTogglesAFlag() {
        val activity = debug()
        tap(activity.binding.container, R.id.container_setting_item_test_app_lock)
        // The row opens a dialog whose list has exactly one flag row. Clicking position 0 turns
        // that flag on.
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_view)
        assertEquals(1, list.adapter.count)
        list.performItemClick(null, 0, 0L)
        // the flag list's file and first key are hidden strings ("")
        assertTrue(app.getSharedPreferences("", 0).getBoolean("", false))
        // A view built fresh for position 0 must show its status text in green once the flag is
        // on.
        val status = list.adapter.getView(0, null, list).findViewById<TextView>(R.id.flag_status)
        assertEquals(Color.GREEN, status.currentTextColor)
    }

    @Test
    fun testCountRowShowsANotice() {
        val activity = debug()
        tap(activity.binding.container, R.id.container_setting_item_test_count)
        // Pudding's shown notices are keyed by the activity's toString. The !! fails the test if
        // the row showed no notice for this activity.
        val notice = Pudding.shown[activity.toString()]!!.choco
        assertEquals(activity.getString(R.string.title_type_filter), notice.titleView.text.toString())
        assertTrue(notice.parent === activity.window.decorView)
    }

    @Test
    fun resetDateRowForgetsThePurchaseRecord() {
        // A stored record with time 1. After the tap, its time must read -1.
        Billing.save(1L, SkuList.skus[0], "token", "order")
        val activity = debug()
        tap(activity.binding.container, R.id.container_setting_item_reset_date)
        assertEquals(-1L, Billing.getRecord().time)
        assertEquals(activity.getString(R.string.debug_reset_date), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun adScreenSwitchesAdsAndStoresASourceChoice() {
        // the sources' names and keys are hidden strings (""), which App's matchAll finds in any text: the test names
        // one source and starts with none chosen
        AdProviders.rewardNames[0] = "First"
        AdProviders.rewardKeys[0] = "first"
        AdProviders.rewardFlags.fill(false)
        // Filling rewardFlags with false makes every source start unchosen, so the click on item 0
        // below is the only choice.
        val activity = Robolectric.buildActivity(DebugAdActivity::class.java).setup().get()
        val c = activity.binding.container
        tap(c, R.id.switch_setting_enable_ad)
        assertTrue(AdProviders.adsEnabled)
        assertTrue(switchShown(c, R.id.switch_setting_enable_ad))

        assertEquals("", (c.a(R.id.container_setting_item_reward) as AdSettingsItem).rightText)
        tap(c, R.id.container_setting_item_reward)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Choosing item 0 must mark source 0 as chosen and make its key "first" both the network
        // source and DebugSettings.keyOne. It must also put its name "First" on the row.
        dialog.listView.performItemClick(null, 0, 0L)
        assertTrue(AdProviders.rewardFlags[0])
        assertEquals("first", AdProviders.networkSource)
        assertEquals("first", DebugSettings.keyOne)
        assertEquals("First", (c.a(R.id.container_setting_item_reward) as AdSettingsItem).rightText)
        // The row's second child TextView is checked as well as the item's field, so the name must
        // reach the screen.
        assertEquals("First", (c.findViewById<ViewGroup>(R.id.container_setting_item_reward).getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun adInspectorRowToastsWhenItCloses() {
        val activity = Robolectric.buildActivity(DebugAdActivity::class.java).setup().get()
        tap(activity.binding.container, R.id.container_setting_item_admob_inspect)
        // The expected text ends in "null", so the toast is composed from an error value that is
        // null in this run.
        assertEquals("openAdInspector error: null", ShadowToast.getTextOfLatestToast())
    }
}
