/*
 * Binds each LanguageItem row to its name and a checkbox. A row is checked only when its layout
 * position equals the stored language index, so the list order must match the index numbering.
 */
package dalledor.level.leveltool.leveler.ui.activity

import android.widget.CheckBox
import dalledor.level.leveltool.leveler.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import holder.ResourcesHolder
import locale.LanguageItem

class LanguageAdapter(private val activity: LanguageSetActivity,
                      data: MutableList<LanguageItem>) :
    BaseQuickAdapter<LanguageItem, BaseViewHolder>(R.layout.item_language, data) {
    override fun convert(holder: BaseViewHolder, item: LanguageItem) {
        holder.setText(R.id.language_name, item.name)
        val checkBox: CheckBox = holder.getView(R.id.language_check)
        checkBox.isChecked = ResourcesHolder.getLanguageIndex(activity) == holder.layoutPosition
    }
}
