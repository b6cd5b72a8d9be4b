/*
 * Handles a row click by flipping that setting's enabled value and saving it as a boolean under
 * the setting's key in private shared preferences. It then asks the adapter to redraw, so the
 * row's status text and color match the new value.
 */
package app.ui

import app.ads.AdHelper
import android.content.Context
import android.view.View
import android.widget.AdapterView
import app.ui2.SettingsPrefs
import app.settings.ToggleSetting
import dalledor.level.leveltool.leveler.debug.activity.DebugActivity

/** Toggles the setting, persists it, and refreshes the list. */
class ToggleClickListener(
    private val items: ArrayList<ToggleSetting>,
    private val activity: DebugActivity,
    private val adapter: SettingsAdapter,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val setting = items[position]
        setting.enabled = !setting.enabled
        val enabled = setting.enabled
        // The inner lock is on the same class object and monitors are reentrant, so the nesting
        // cannot deadlock.
        synchronized(SettingsPrefs::class.java) {
            val prefs = synchronized(SettingsPrefs::class.java) {
                activity.getSharedPreferences(AdHelper.decodeString("", ""), Context.MODE_PRIVATE)
            }
            // The in-memory value is already changed at this point, while apply() writes to disk
            // later without blocking.
            prefs.edit().putBoolean(setting.key, enabled).apply()
        }
        adapter.notifyDataSetChanged()
    }
}
