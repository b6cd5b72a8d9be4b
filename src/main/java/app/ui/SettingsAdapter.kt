/*
 * Feeds a list of ToggleSetting items to a list view. Each row shows the item's name and a status
 * text colored green when enabled and red otherwise. Rows reuse a ViewHolder taken from the
 * recycled view's tag, and each holder caches its child views by id, so findViewById runs at most
 * once per id per holder.
 */
package app.ui

import app.ads.AdHelper
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.settings.ToggleSetting
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.debug.activity.DebugActivity
import viewholder.ViewHolder

class SettingsAdapter(
    private val activity: DebugActivity,
    private val items: ArrayList<ToggleSetting>,
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * The position serves as the id, so ids follow list order rather than the items themselves.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // With no view to reuse, a new holder inflates item_flag. Otherwise the reused view's tag
        // must be a ViewHolder, or the cast throws.
        val holder = if (convertView == null) {
            ViewHolder(activity, parent, R.layout.item_flag)
        } else {
            convertView.tag as ViewHolder
        }
        val setting = items[position]
        // Child views are looked up once per holder and cached by id
        val views = holder.views
        var titleView: View? = views.get(R.id.flag_title)
        // Only the first bind of a holder misses the cache, so later binds skip the lookup.
        if (titleView == null) {
            titleView = holder.containerView.findViewById<View>(R.id.flag_title)
            views.put(R.id.flag_title, titleView)
        }
        val label = titleView as TextView
        var statusView: View? = views.get(R.id.flag_status)
        if (statusView == null) {
            statusView = holder.containerView.findViewById<View>(R.id.flag_status)
            views.put(R.id.flag_status, statusView)
        }
        val status = statusView as TextView
        label.text = setting.name
        // Both status texts come from decodeString calls, and the first one is chosen when the
        // setting is enabled.
        status.text = if (setting.enabled) AdHelper.decodeString("", "") else AdHelper.decodeString("", "")
        status.setTextColor(if (setting.enabled) Color.GREEN else Color.RED)
        // The holder's container is returned, so the same view is handed back on reuse.
        return holder.containerView
    }
}
