/*
 * Builds a debug settings screen. It puts one expanded section of switch rows and tap rows on the
 * ContainerView supplied by DebugContainerBinder, then handles the OnSettingClickListener
 * callbacks. onSwitchToggled flips a switch item, stores the new value in the debug_sp preferences
 * or in a DebugSettings field, and passes the item back to the container. onRowClick opens
 * DebugAdActivity, consumes each purchase the billing query returns, resets
 * PrefsStore.lastCleanAdTime, shows a toggle list for the subscribe keys, or shows a Pudding built
 * from DebugDialogInitializer.
 */
package dalledor.level.leveltool.leveler.debug.activity

import action.RowAction
import app.ui.SettingsAdapter
import app.ui.ToggleClickListener
import android.view.LayoutInflater
import android.widget.ListView
import android.widget.Toast
import base.BaseActivity
import billing.BillingManager
import billing.ConsumeTask
import billingcallback.PurchaseListener
import dalledor.level.leveltool.leveler.R
import com.android.billingclient.api.Purchase
import com.zcy.pudding.Pudding
import databinding.DebugContainerBinding
import app.settings.DebugSettings
import app.settings.ToggleSetting
import dialog.DialogBuilder
import font.FontLoader
import app.ads.AdHelper
import app.debug.ui.DebugDialogInitializer
import app.install.AdLogger
import prefs.PrefsStore
import dalledor.items.AdSettingsItem
import setting.OnSettingClickListener
import setting.SettingsSection
import setting.ToggleSettingsItem
import subscribe.SubscribeConfig
import text.StringHelper
import java.util.ArrayList

class DebugActivity : BaseActivity(), OnSettingClickListener {

    /**
     * DebugContainerBinder produces the binding, so the content root must be a RelativeLayout that
     * holds a ContainerView with id container_view, or reading binding throws.
     */
    val binding: DebugContainerBinding by androidx.appcompat.property.a_2(DebugContainerBinder(1))

    override fun getLayoutId(): Int = R.layout.activity_debug
    /**
     * Each row is keyed by a view id, and onSwitchToggled and onRowClick dispatch on those same
     * ids, so changing an id here means changing it in the matching branch too.
     */
    override fun setupContainer() {

        val container = binding.container
        val list = arrayListOf<SettingsSection>()

        val mainSection = SettingsSection().apply {
            expanded = true
            showChildren = true

            val toggleItem = ToggleSettingsItem(R.id.switch_setting_debug_open).apply {
                titleRes = R.string.debug_app
                // Both the preference lookup and the read are wrapped, so any exception leaves the
                // switch off instead of breaking setup. onSwitchToggled writes the same file and
                // key, so the value persists between launches.
                val sharedPreferences = try {
                    getSharedPreferences("debug_sp", MODE_PRIVATE)
                } catch (e: Exception) {
                    null
                }
                isChecked = try {
                    sharedPreferences?.getBoolean("is_app_debug_open", false) ?: false
                } catch (e: Exception) {
                    false
                }
            }
            this.addItem(toggleItem)

            val toggleItem2 = ToggleSettingsItem(R.id.switch_setting_admob_test_mode).apply {
                titleRes = R.string.admob_test_ad_mode
                // The next switches mirror DebugSettings fields, and their branches in
                // onSwitchToggled write the new values back.
                isChecked = DebugSettings.isEnabled
            }
            this.addItem(toggleItem2)


            val item3 = AdSettingsItem(R.id.container_setting_item_ad_network).apply {
                titleRes = R.string.check_ad_network
            }
            this.addItem(item3)

            val item4 = ToggleSettingsItem(R.id.switch_setting_debug_open1).apply {
                titleRes = R.string.debug_flag1
                isChecked = DebugSettings.flagOne
            }
            this.addItem(item4)
            val item5 = ToggleSettingsItem(R.id.switch_setting_debug_open2).apply {
                titleRes = R.string.debug_flag2
                isChecked = DebugSettings.flagTwo
            }
            this.addItem(item5)

            val clickItem2 = AdSettingsItem(R.id.container_setting_item_test_reward)
                .apply {
                    titleRes = R.string.daily_test_ad
                }
            this.addItem(clickItem2)

            val clickItem3 = AdSettingsItem(R.id.container_setting_item_test_consume)
                .apply {
                    titleRes = R.string.daily_test_cmsume
                }
            this.addItem(clickItem3)


            val clickItem4 = AdSettingsItem(R.id.container_setting_item_test_app_lock)
                .apply {
                    titleRes = R.string.debug_test_app_lock
                }
            this.addItem(clickItem4)
            val menuItem4 = AdSettingsItem(R.id.container_setting_item_test_count)
                .apply {
                    titleRes = R.string.debug_click_count
                }
            this.addItem(menuItem4)

            val menuItem5 = AdSettingsItem(R.id.container_setting_item_reset_date)
                .apply {
                    titleRes = R.string.debug_reset_date
                    // This is the only row that carries its own RowAction, built with this
                    // activity.
                    clickAction = RowAction(
                        this@DebugActivity,
                        9
                    )

                }
            this.addItem(menuItem5)

        }
        list.add(mainSection)
        // The same typeface is used for the title, subtitle and right-hand text.
        val typeface = FontLoader.load(R.font.zhunyuan, this)
        // apply returns the container, so the trailing call runs only after b, c and all the
        // styles have been set.
        container.apply {
            b = list
            c = this@DebugActivity
            setTitleStyle(typeface)
            setSubTitleStyle(typeface)
            setRightTextStyle(typeface)
            setRightTextSize(16)
            setTitleColor(R.color.common_text_color_level_1)
            setRightTextColor(R.color.common_text_color_level_2)
            setDividerMarginLeft(15)
            setDividerColor(R.color.divider_level_3)
        }.b()

    }

    override fun initToolbar() {
        // setupToolbar runs before getToolbar is read; if getToolbar returns null, the title is
        // left unset.
        setupToolbar()
        val toolbarTitle = AdHelper.decodeString("", "")
        getToolbar()?.setTitle(toolbarTitle)
    }

    /**
     * Each branch follows the same steps. It fetches the item for the id and casts it to
     * ToggleSettingsItem, which throws ClassCastException if the item is another type. It then
     * sets isChecked to the opposite of the argument, stores that value, and hands the item to
     * container.c with the same id. For example, an argument of true leaves both the item and the
     * stored flag false.
     */
    override fun onSwitchToggled(
        id: Int,
        isChecked: Boolean
    ) {
        when (id) {

            R.id.switch_setting_debug_open -> {
                val toggleItem =
                    binding.container.a(R.id.switch_setting_debug_open) as ToggleSettingsItem
                toggleItem.isChecked = !isChecked
                val sharedPreferences = try {
                    getSharedPreferences("debug_sp", MODE_PRIVATE)
                } catch (e: Exception) {
                    null
                }
                try {
                    // A failed write is only printed, and the item is still passed back with its
                    // new state even if nothing was saved.
                    sharedPreferences?.edit()?.putBoolean("is_app_debug_open", toggleItem.isChecked)
                        ?.apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                binding.container.c(R.id.switch_setting_debug_open, toggleItem)
            }

            R.id.switch_setting_admob_test_mode -> {
                val toggleItem =
                    binding.container.a(R.id.switch_setting_admob_test_mode) as ToggleSettingsItem
                toggleItem.isChecked = !isChecked
                DebugSettings.isEnabled = toggleItem.isChecked
                binding.container.c(R.id.switch_setting_admob_test_mode, toggleItem)
            }

            R.id.switch_setting_debug_open1 -> {
                val toggleItem =
                    binding.container.a(R.id.switch_setting_debug_open1) as ToggleSettingsItem
                toggleItem.isChecked = !isChecked
                DebugSettings.flagOne = toggleItem.isChecked
                binding.container.c(R.id.switch_setting_debug_open1, toggleItem)
            }

            R.id.switch_setting_debug_open2 -> {
                val toggleItem =
                    binding.container.a(R.id.switch_setting_debug_open2) as ToggleSettingsItem
                toggleItem.isChecked = !isChecked
                DebugSettings.flagTwo = toggleItem.isChecked
                binding.container.c(R.id.switch_setting_debug_open2, toggleItem)
            }

            R.id.switch_setting_debug_open3 -> {
                val toggleItem =
                    binding.container.a(R.id.switch_setting_debug_open3) as ToggleSettingsItem
                toggleItem.isChecked = !isChecked
                DebugSettings.flagThree = toggleItem.isChecked
                binding.container.c(R.id.switch_setting_debug_open3, toggleItem)
            }
        }
    }

    /**
     * Ids without a branch here fall through the when and do nothing.
     */
    override fun onRowClick(id: Int) {
        when (id) {

            R.id.container_setting_item_ad_network -> {
                // Starts DebugAdActivity through AdLogger with an empty argument array.
                AdLogger.startActivity(this, DebugAdActivity::class.java, emptyArray())
            }

            R.id.container_setting_item_test_reward -> {
                // Only onPurchasesLoaded does any work; the two failure callbacks have empty
                // bodies.
                BillingManager.getInstance().queryPurchases(
                    this,
                    object : PurchaseListener {
                        override fun onQueryFailed(message: String) {
                        }

                        override fun onError(message: String) {
                        }

                        override fun onPurchasesLoaded(purchaseList: ArrayList<Purchase>) {
                            for (purchase in purchaseList) {
                                // Every purchase gets its own PurchaseConsumeCallback and
                                // ConsumeTask, so each result shows its own toast; an empty list
                                // starts no consume.
                                val manager = BillingManager.getInstance()
                                val activity = this@DebugActivity
                                val callback = PurchaseConsumeCallback(activity, purchase)
                                // consume each purchase once the billing client is connected
                                synchronized(manager) {
                                    // The application context, not the activity, is passed to the
                                    // log and to ConsumeTask, while the callback keeps the
                                    // activity for its toasts.
                                    val applicationContext = activity.applicationContext
                                    BillingManager.log(applicationContext, "consume")
                                    manager.connect(
                                        applicationContext,
                                        ConsumeTask(manager, purchase, applicationContext, callback)
                                    )
                                }
                            }

                        }
                    }
                )
            }

            R.id.container_setting_item_test_consume -> {
                // The stored time is set to 0 before the short toast is shown.
                PrefsStore.lastCleanAdTime = 0L
                Toast.makeText(this, AdHelper.decodeString("", ""), Toast.LENGTH_SHORT).show()
            }

            R.id.container_setting_item_test_app_lock -> {
                // The view is inflated with a null parent because it is attached later through
                // setView on the dialog.
                val dialogView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_layout_compat, null)
                // The !! makes a layout without R.id.list_view fail here with a
                // NullPointerException.
                val listView: ListView = dialogView.findViewById(R.id.list_view)!!
                val dataList = ArrayList<ToggleSetting>()
                // The list starts with one fixed entry and adds one ToggleSetting per subscribe
                // key, with StringHelper.combine(key, "debug") as the second argument; three keys
                // give four rows.
                dataList.add(
                    ToggleSetting(
                        this,
                        AdHelper.decodeString("", ""),
                        AdHelper.decodeString("", "")
                    )
                )
                for (i in SubscribeConfig.subscribeKeys.indices) {
                    val key = SubscribeConfig.subscribeKeys[i]
                    val mValue = StringHelper.combine(SubscribeConfig.subscribeKeys[i], "debug")
                    dataList.add(ToggleSetting(this, key, mValue))
                }
                // The adapter and ToggleClickListener share dataList, so a tapped position maps to
                // the same entry in both.
                val adapter = SettingsAdapter(this, dataList)
                listView.adapter = adapter
                listView.onItemClickListener = ToggleClickListener(dataList, this, adapter)
                val alertDialog = DialogBuilder(this).apply {
                    setView(dialogView)
                }.create()
                alertDialog.show()
            }

            R.id.container_setting_item_test_count -> {
                // The configuration built with DebugDialogInitializer must be created before
                // Pudding.show can present it.
                val config = Pudding.create(this, DebugDialogInitializer())
                Pudding.show(config)
            }
        }
    }
}
