/*
 * Handles a toggle in a multi-choice dialog by recording it in a shared checked array and
 * rebuilding a text value from every checked item. The row identified by viewId then picks which
 * AdProviders field and DebugSettings key receive that text. It also picks which name and flag
 * arrays are joined into the row's right-hand text. The updated item is finally passed back to the
 * container together with the same viewId.
 */
package app.debug.ui

import ads2.AdProviders
import android.content.DialogInterface
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.debug.activity.DebugAdActivity
import dalledor.items.AdSettingsItem
import app.settings.DebugSettings
import app.ads.AdHelper

class DebugMultiChoiceListener(
        private val checked: BooleanArray,
        private val items: Array<out String>,
        private val activity: DebugAdActivity,
        private val viewId: Int
) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean ) {
        // Writes into the caller's array, so the caller sees the toggled state too, and the loop
        // below reads it back.
        checked[which] = isChecked

        val sb = StringBuilder().apply {
            append(AdHelper.decodeString("", ""))
            // Items are appended in array order, not in click order, with the decoded separator
            // after each checked one.
            for (i in items.indices) {
                if (checked[i]) {
                    append(items[i])
                    append(AdHelper.decodeString("", ""))
                }
            }

            // Drops one trailing comma only if the text ends with one, so the outcome depends on
            // what the decoded separator returns.
            if (isNotEmpty() && get(length - 1) == ',') deleteCharAt(length - 1)

            append(AdHelper.decodeString("", ""))
        }

        with(activity.binding.container) {
            // The cast throws ClassCastException if the returned view is not an AdSettingsItem.
            val item: AdSettingsItem = a(viewId) as AdSettingsItem
            // If viewId matches no branch, nothing is stored and the item is passed on unchanged.
            when (viewId) {
                R.id.container_setting_item_reward -> {
                     AdProviders.networkSource = sb.toString()
                    DebugSettings.keyOne = AdProviders.networkSource
                    item.rightText = DebugAdActivity.joinSelected(AdProviders.rewardNames, AdProviders.rewardFlags)
                }
                R.id.container_setting_item_network_source -> {
                     AdProviders.placementSource = sb.toString()
                    DebugSettings.keyTwo = AdProviders.placementSource
                    item.rightText = DebugAdActivity.joinSelected(AdProviders.networkNames, AdProviders.networkFlags)
                }
                R.id.container_setting_item_banner_source -> {
                     AdProviders.defaultSource = sb.toString()
                    DebugSettings.keyThree = AdProviders.defaultSource
                    item.rightText = DebugAdActivity.joinSelected(AdProviders.sourceNames, AdProviders.sourceFlags)
                }
                R.id.container_setting_item_banner_placement -> {
                     AdProviders.orderKey = sb.toString()
                    DebugSettings.keyFour = AdProviders.orderKey
                    item.rightText = DebugAdActivity.joinSelected(AdProviders.placementNames, AdProviders.placementFlags)
                }
                R.id.container_setting_item_banner_size -> {
                     AdProviders.rewardSource = sb.toString()
                    DebugSettings.keyFive = AdProviders.rewardSource
                    item.rightText = DebugAdActivity.joinSelected(AdProviders.bannerNames, AdProviders.bannerFlags)
                }
            }

            activity.binding.container.c(viewId, item)
        }
    }
}
