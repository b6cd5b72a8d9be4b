/*
 * Reacts to purchase outcomes on the settings screen. showError shows a no-network notice for
 * error code 1; for other codes it asks the shared BillingManager to check a feature, and
 * BillingCheckListener then shows the purchase-unavailable notice. refreshSettingsView shows the
 * ads-removed notice, removes the premium item from every section and tears down the native ad.
 */
package app.ui.callbacks

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ads.AdHelper
import app.ads2.ActivityNoticeConfig
import ads2.NativeAdHolder
import billing.BillingManager
import app.core3.FeatureCheckTask
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import checks.FeatureCheckListener
import com.peppa.widget.setting.view.ContainerView
import com.zcy.pudding.Pudding
import iap.IapError
import setting.SettingItem
import setting.SettingsSection
import dalledor.level.leveltool.leveler.R

class SettingBillingController(val activity: SettingActivity) {
    fun showError(error: IapError) {
        AdHelper.decodeString("", "")
        // Skips all UI work once the activity is finishing, so no notice is created for a closing
        // activity.
        if (activity.isFinishing) return
        if (error.code == 1) {
            Pudding.show(Pudding.create(activity, ActivityNoticeConfig(activity, 1)))
        } else {
            val billingManager = BillingManager.getInstance()
            val context: Context = activity
            val feature = AdHelper.decodeString("", "")
            val listener = BillingCheckListener(activity)
            // Uses the same lock as the purchase path, so connection requests through the shared
            // manager are serialized.
            synchronized(billingManager) {
                val applicationContext = context.applicationContext
                BillingManager.log(applicationContext, "checkSupportFeature:" + feature)
                billingManager.ensureConnected(applicationContext, FeatureCheckTask(billingManager, feature, listener, applicationContext))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun refreshSettingsView() {
        if (activity.isFinishing) {
            return
        }
        Pudding.show(Pudding.create(activity, ToggleOrTitleAction(0)))
        val containerView: ContainerView = activity.containerView
        // Looks up the premium item by id; null leaves every section unchanged.
        val containerItem: SettingItem? = containerView.a(R.id.premium)
        if (containerItem != null) {
            // Removes the item from every section, since the code does not track which section
            // holds it.
            for (item in containerView.b as ArrayList<SettingsSection>) {
                item.items.remove(containerItem)
            }
        }
        containerView.b()
        val holderLazy = NativeAdHolder.instanceLazy
        val adView: View? = holderLazy.value.adView
        // Clears the ad view's parent ViewGroup, when there is one, before the holder destroys the
        // ad.
        if (adView != null) {
            val parent: android.view.ViewParent? = adView.getParent()
            val parentGroup: ViewGroup? = if (parent is ViewGroup) parent else null
            if (parentGroup != null) {
                parentGroup.removeAllViews()
            }
        }
        holderLazy.value.destroy(activity)
    }

    class BillingCheckListener(val activity: SettingActivity) : FeatureCheckListener {
        /**
         * The error argument is ignored: any result shows the same purchase-unavailable dialog
         * unless the activity is finishing.
         */
        override fun onFeatureChecked(error: String?) {
            if (activity.isFinishing) return
            Pudding.show(Pudding.create(activity, ActivityTitleDialogSetter(activity)))
        }
    }
}
