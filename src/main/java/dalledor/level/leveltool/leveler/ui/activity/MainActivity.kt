/*
 * Hosts the app's single root fragment, a LevelFragment, and ties startup work to it.
 * setupFragments runs consent init and a signature check, then reuses a LevelFragment the fragment
 * manager already holds or queues a LoadRootAction to add a new one, and then starts loading the
 * open ad. queryPurchases runs two more signature checks before querying in-app and subscription
 * product details and starting a background purchase query. rootFragments keeps the chosen root so
 * that onActivityResult can forward results to it. A configuration change restarts the activity,
 * and onResume drops the shared ad view once a purchase is known.
 */
package dalledor.level.leveltool.leveler.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ads2.AdHolder
import ads2.AdProviders
import base.BaseFragment
import base.BaseSupportActivity
import billing.BillingManager
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.ad.OpenAd
import app.core.AppUtils
import consent.ConsentInit
import dalledor.level.leveltool.leveler.ui.activity.MainActivityBinding
import app.ui2.EdgeToEdgeHelper
import app.ui2.ThemePrefs
import app.ads.AdHelper
import host.HostActivity
import integrity.IntegrityCheck as ShieldA
import app.dalledor.ui.LevelFragment
import app.core2.OfferHelper
import purchase.OfferLists
import purchase.PurchaseQueryTask
import queue.ActionRunner
import holder.ResourcesHolder
import integrity.IntegrityCheck as ShieldC
import stack.LoadRootAction
import stack.SupportableFragment
import app.ui.callbacks.StartupAdTask
import transaction.TransactionHelper
import integrity.IntegrityCheck as ShieldB
import java.util.Arrays
import kotlin.concurrent.thread

/**
 * 主 Activity
 */
class MainActivity : HostActivity() {

    /**
     * a_2 builds the binding from the activity's root view. missingId always holds the id being
     * looked up, so if ll_banner or fl_container is absent, the thrown NullPointerException names
     * that exact resource. The root is cast to ConstraintLayout, so the layout's root must be one.
     */
    private val binding: MainActivityBinding by a_2 bind@{ activity: ComponentActivity ->
        val view = ResourcesHolder.findRootView(activity)
        var missingId = R.id.ll_banner
        val linearLayout = AdHelper.findChildViewById(R.id.ll_banner, view) as LinearLayout?
        if (linearLayout != null) {
            missingId = R.id.fl_container
            val frameLayout = AdHelper.findChildViewById(R.id.fl_container, view) as FrameLayout?
            if (frameLayout != null) {
                return@bind MainActivityBinding(view as ConstraintLayout, linearLayout, frameLayout)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(AdHelper.decode("", "") + resourceName)
    }

    /**
     * This one-slot array holds the root fragment. It stays null until setupFragments fills it,
     * and forwarding in onActivityResult is skipped while it is null.
     */
    val rootFragments = arrayOfNulls<BaseFragment>(1)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result reaches the root fragment before the cancel check. Any RESULT_CANCELED then
        // closes the activity, whatever the request code.
        rootFragments[0]?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    override fun queryPurchases() {
        // 完整性校验
        try {
            // This compares the 31-character slice at indices 1200 until 1231 with the expected
            // bytes. On an even millisecond only a random prefix is checked: limit = nextInt(31 /
            // 2) is 0 to 14, so 1 to 15 bytes are compared. A full match sets result to 134217728
            // (0x8000000), which xors to zero and skips fail. A mismatch sets 16, which xors to
            // nonzero and calls fail. On an odd millisecond the whole arrays must be equal. Any
            // exception also calls fail, such as substring throwing on a signature shorter than
            // 1231 characters.
            val signature = ShieldA.getSignature(this).substring(1200, 1231)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = ShieldA.random.nextInt(actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    ShieldA.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                ShieldA.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ShieldA.fail()
        }
        // 完整性校验
        try {
            // This is the same check against ShieldB's signature, using the slice 1160 until 1191.
            // It finishes before any billing query is made.
            val signature = ShieldB.getSignature(this).substring(1160, 1191)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = ShieldB.random.nextInt(actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    ShieldB.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                ShieldB.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ShieldB.fail()
        }
        // OfferHelper.init runs before OfferLists is read. Each product type is queried only when
        // its list is non-empty, with "inapp" or "subs" as the type.
        OfferHelper.init()
        val inappProducts = OfferLists.inappProducts
        if (inappProducts.isNotEmpty()) {
            BillingManager.getInstance().queryProductDetails(this, inappProducts, "inapp", AppUtils())
        }
        val subsProducts = OfferLists.subsProducts
        if (subsProducts.isNotEmpty()) {
            BillingManager.getInstance().queryProductDetails(this, subsProducts, "subs", AppUtils())
        }
        // The purchase lookup runs on a separate thread named queryPurchase, so this method
        // returns without waiting for it.
        thread(name = "queryPurchase", block = PurchaseQueryTask(this, 0))
    }

    override fun getContentLayoutId(): Int {
        // Edge-to-edge is set up when the layout id is requested. The flag passed is true in light
        // mode and false in dark mode.
        EdgeToEdgeHelper.setEdgeToEdge(this, !ThemePrefs.isDarkMode(this))
        return R.layout.activity_main
    }

    override fun setupFragments() {
        ConsentInit.init(this)
        // 完整性校验
        try {
            // This is the same signature check against ShieldC, using the slice 1691 until 1722.
            // It runs after ConsentInit.init and before any fragment work.
            val signature = ShieldC.getSignature(this).substring(1691, 1722)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = ShieldC.random.nextInt(actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    ShieldC.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                ShieldC.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ShieldC.fail()
        }
        // 查找已存在的 LevelFragment，没有则作为根 Fragment 加载
        var found: Any? = null
        val fragmentList: List<Fragment>? = supportFragmentManager.fragments
        if (fragmentList != null) {
            // The scan runs from last to first, so the most recently added match wins. A match
            // needs both the SupportableFragment type and the exact LevelFragment class name, so a
            // subclass of LevelFragment would not be reused.
            for (index in fragmentList.size - 1 downTo 0) {
                val fragment = fragmentList[index]
                if (fragment is SupportableFragment && fragment.javaClass.name == LevelFragment::class.java.name) {
                    found = fragment
                    break
                }
            }
        }
        // If no match is found, a new LevelFragment becomes the root and is loaded through a
        // LoadRootAction queued on the transaction helper's ActionRunner. A fragment that already
        // exists is only recorded, so a second copy is never added.
        val levelFragment = found as LevelFragment?
        if (levelFragment == null) {
            val newFragment = LevelFragment()
            rootFragments[0] = newFragment
            val fragments = arrayOf<SupportableFragment>(newFragment)
            val transactionHelper = supportDelegate.transactionDelegate as TransactionHelper
            val fragmentManager: FragmentManager? =
                (supportDelegate.activity as BaseSupportActivity).supportFragmentManager
            val loadAction = LoadRootAction(transactionHelper, fragmentManager, fragments)
            // When the fragment manager is null the load is skipped with a warning.
            // rootFragments[0] still points at the new fragment even though it was never added.
            if (fragmentManager == null) {
                Log.w("Fragmentation", "FragmentManager is null, skip the action!")
            } else {
                (transactionHelper.actionQueue as ActionRunner).enqueue(loadAction)
            }
        } else {
            rootFragments[0] = levelFragment
        }
        AdProviders.adsEnabled
        // The StartupAdTask callback is assigned before loadAd, so it is already in place when the
        // ad load begins.
        OpenAd.onAdReady = StartupAdTask(this, 0)
        OpenAd.loadAd(this)
    }

    override fun onResume() {
        super.onResume()

        // Once a purchase exists, the shared ad view's parent ViewGroup is cleared, which removes
        // every child of that parent, not only the ad. After that, release is called on the
        // factory value with this activity.
        if (AdProviders.hasPurchase()) {
            AdHolder.factory.value.adView?.parent?.let { adParent ->
                (adParent as? ViewGroup)?.removeAllViews()
            }
            AdHolder.factory.value.release(this)
        }
    }

    //切换屏幕，重新创建Activity
    override fun onConfigurationChanged(newConfig: Configuration) {
        // The new configuration is not applied in place. Instead this activity finishes and starts
        // a fresh MainActivity, and overridePendingTransition(0, 0) suppresses the switch
        // animation. An exception here is only printed.
        super.onConfigurationChanged(newConfig)
        try {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun applyInsets() {
        super.applyInsets()
        // The insets are applied to the binding's root, which is the ConstraintLayout resolved in
        // the binding block.
        EdgeToEdgeHelper.applyInsets(binding.root)
    }
}
