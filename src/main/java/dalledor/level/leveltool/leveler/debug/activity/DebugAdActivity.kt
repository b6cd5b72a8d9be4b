/*
 * Builds an ad debug screen with one section: a switch for AdProviders.adsEnabled, five
 * multi-choice rows, and an inspector row. Each multi-choice row uses a names array and a parallel
 * BooleanArray of flags from AdProviders. Its right-hand text is joinSelected over those arrays,
 * and tapping it opens showChoiceDialog with the same arrays plus a keys array and the row id. The
 * switch uses the same flip, store and pass-back steps as DebugActivity.
 */
package dalledor.level.leveltool.leveler.debug.activity

import ads2.AdProviders
import adinspector.ClientTask
import adinspector.InspectorOpenRequest
import android.os.RemoteException
import androidx.appcompat.app.AlertDialog
import base.BaseActivity
import dalledor.level.leveltool.leveler.R
import app.core.CallbackAdapter
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.internal.client.zzaz
import com.google.android.gms.ads.internal.client.zzbb
import com.google.android.gms.ads.internal.client.zzdb
import com.google.android.gms.ads.internal.client.zzey
import com.google.android.gms.ads.internal.util.client.zzo
import databinding.AdContainerBinding
import font.FontLoader
import app.ads.AdHelper
import app.debug.ui.DebugMultiChoiceListener
import dalledor.items.AdSettingsItem
import setting.OnSettingClickListener
import setting.SettingsSection
import setting.ToggleSettingsItem

class DebugAdActivity : BaseActivity(), OnSettingClickListener {

    /**
     * AdContainerBinder produces the binding, so the content root must be a RelativeLayout that
     * holds a ContainerView with id container_view.
     */
    val binding: AdContainerBinding by androidx.appcompat.property.a_2(AdContainerBinder(1))

    override fun getLayoutId(): Int = R.layout.activity_debug_ad

    override fun setupContainer() {

        val container = binding.container
        val list = arrayListOf<SettingsSection>()

        val mainSection = SettingsSection().apply {
            expanded = true
            showChildren = true
            val toggleItem = ToggleSettingsItem(R.id.switch_setting_enable_ad).apply {
                titleRes = R.string.debug_enable_ad
                isChecked = AdProviders.adsEnabled
            }
            this.addItem(toggleItem)
            val clickItem = AdSettingsItem(R.id.container_setting_item_reward)
                .apply {
                    titleRes = R.string.debug_rewarded_ad
                    // The right-hand text is set only here, from the flags as they stand when the
                    // section is built.
                    rightText = joinSelected(names = AdProviders.rewardNames,  AdProviders.rewardFlags)
                }
            this.addItem(clickItem)
            val menuItem = AdSettingsItem(R.id.container_setting_item_network_source)
                .apply {
                    titleRes = R.string.debug_ad_pkg_list
                    rightText = joinSelected(names = AdProviders.networkNames,  AdProviders.networkFlags)
                }
            this.addItem(menuItem)
            val yearMonth = AdSettingsItem(R.id.container_setting_item_banner_source)
                .apply {
                    titleRes = R.string.debug_ad_name_list
                    rightText = joinSelected(names = AdProviders.sourceNames,  AdProviders.sourceFlags)
                }
            this.addItem(yearMonth)
            val twoKeysTime = AdSettingsItem(R.id.container_setting_item_banner_placement)
                .apply {
                    titleRes = R.string.debug_banner_location
                    rightText = joinSelected(names = AdProviders.placementNames,  AdProviders.placementFlags)
                }
            this.addItem(twoKeysTime)
            val locationTime = AdSettingsItem(R.id.container_setting_item_banner_size)
                .apply {
                    titleRes = R.string.debug_banner_size
                    rightText = joinSelected(names = AdProviders.bannerNames,  AdProviders.bannerFlags)
                }
            this.addItem(locationTime)
            val expire = AdSettingsItem(R.id.container_setting_item_admob_inspect)
                .apply {
                    titleRes = R.string.debug_current_ad
                }
            this.addItem(expire)



        }
        list.add(mainSection)

        val typeface = FontLoader.load(R.font.zhunyuan, this)
        container.apply {
            b = list
            c = this@DebugAdActivity
            binding.container.setTitleStyle(typeface)
            binding.container.setSubTitleStyle(typeface)
            binding.container.setRightTextStyle(typeface)
            binding.container.setRightTextSize(16)
            binding.container.setTitleColor(R.color.common_text_color_level_1)
            binding.container.setRightTextColor(R.color.common_text_color_level_2)
            binding.container.setDividerMarginLeft(15)
            binding.container.setDividerColor(R.color.divider_level_3)
        }
        binding.container.b()
    }

    override fun initToolbar() {
        setupToolbar()
        val title = AdHelper.decodeString("", "")
        getToolbar()?.setTitle(title)
    }

    /**
     * After this branch, AdProviders.adsEnabled holds the opposite of the isChecked argument, and
     * a non-toggle item under this id would fail the cast.
     */
    override fun onSwitchToggled(
        id: Int,
        isChecked: Boolean
    ) {
        when (id) {

            R.id.switch_setting_enable_ad -> {
                val toggleItem =
                    binding.container.a(R.id.switch_setting_enable_ad) as ToggleSettingsItem
                toggleItem.isChecked = !isChecked
                AdProviders.adsEnabled = toggleItem.isChecked
                binding.container.c(R.id.switch_setting_enable_ad, toggleItem)
            }
        }
    }

    /**
     * Each choice row passes its own names, flags and keys arrays; names and flags must line up by
     * index because both the dialog and joinSelected read them together.
     */
    override fun onRowClick(id: Int) {
        when (id) {
            R.id.container_setting_item_banner_placement -> {
                showChoiceDialog(id, AdProviders.placementNames, AdProviders.placementFlags, AdProviders.placementKeys)
            }

            R.id.container_setting_item_network_source -> {
                showChoiceDialog(id, AdProviders.networkNames, AdProviders.networkFlags, AdProviders.networkKeys)
            }

            R.id.container_setting_item_banner_source -> {
                showChoiceDialog(id, AdProviders.sourceNames, AdProviders.sourceFlags, AdProviders.sourceKeys)
            }
            R.id.container_setting_item_reward -> {
                showChoiceDialog(id, AdProviders.rewardNames, AdProviders.rewardFlags, AdProviders.rewardKeys)
            }

            R.id.container_setting_item_banner_size -> {
                showChoiceDialog(id, AdProviders.bannerNames, AdProviders.bannerFlags, AdProviders.bannerKeys)
            }

            R.id.container_setting_item_admob_inspect -> {
                // opens the Google Mobile Ads inspector
                val closedListener = CallbackAdapter(this, 6)
                // Everything runs under the lock on manager.e. The value from ClientTask.execute
                // is created only while manager.f is null, the CallbackAdapter is stored in
                // manager.g, and then zzm is called with an InspectorOpenRequest.
                val manager = zzey.d()
                synchronized(manager.e) {
                    if (manager.f == null) {
                        val clientApi: zzaz = zzbb.f.b
                        manager.f = ClientTask(clientApi, this).execute(this, false) as zzdb
                    }
                    manager.g = closedListener
                    try {
                        manager.f.zzm(InspectorOpenRequest())
                    } catch (e: RemoteException) {
                        // On RemoteException the failure is logged and the same adapter receives
                        // onAdInspectorClosed with error code 0, so the close callback still runs.
                        zzo.d("Unable to open the ad inspector.")
                        closedListener.onAdInspectorClosed(
                            AdInspectorError(0, "Ad inspector had an internal error.", "", null)
                        )
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Appends each name whose flag is true, followed by the separator from
         * AdHelper.decodeString, then drops one trailing ',' if the text ends with one. flags must
         * be at least as long as names, or indexing throws. An empty names array or no true flags
         * gives an empty string. For example, names [A, B, C] with flags [true, false, true] gives
         * A and C, each followed by the separator, before the trim.
         */
        fun joinSelected(names: Array<String>, flags: BooleanArray): String {
            val builder = StringBuilder()
            for (i in names.indices) {
                if (flags[i]) {
                    builder.append(names[i]).append(AdHelper.decodeString("", ""))
                }
            }
            if (builder.isNotEmpty() && builder[builder.length - 1] == ',') {
                builder.deleteCharAt(builder.length - 1)
            }
            return builder.toString()
        }
    }

    /**
     * The same flags array sets the dialog's initial checks and is given to
     * DebugMultiChoiceListener together with keys, this activity and the row id.
     */
    fun showChoiceDialog(id: Int, items: Array<String>, flags: BooleanArray, keys: Array<String>) {
        AlertDialog.Builder(this).setMultiChoiceItems(
            items,
            flags,
            DebugMultiChoiceListener(flags, keys, this, id)
        ).show()
    }

}
