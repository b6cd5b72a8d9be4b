// Stand-in for the settings-list view of the com.peppa.widget.setting library, which no registry serves:
// a small working replacement that shows sections of rows (icon, title, description, right text, arrow or
// switch, colours, fonts, dividers) and calls the listener. Members keep the library's obfuscated names:
// b = the sections, c = the listener, a(id) = the row, c(id, item) = update a row, b() = build the list.
package com.peppa.widget.setting.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import dalledor.items.AdSettingsItem
import setting.OnSettingClickListener
import setting.SettingItem
import setting.SettingsSection
import setting.ToggleSettingsItem
import settings.VersionItem

class ContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    var b: ArrayList<SettingsSection> = ArrayList()

    @JvmField
    var c: OnSettingClickListener? = null

    private var titleTypeface: Typeface? = null
    private var subTitleTypeface: Typeface? = null
    private var rightTextTypeface: Typeface? = null
    private var rightTextSize = 14
    private var titleColor = 0
    private var rightTextColor = 0
    private var dividerMarginLeft = 0
    private var dividerColor = 0

    init {
        orientation = VERTICAL
    }

    fun setTitleStyle(typeface: Typeface?) { titleTypeface = typeface }
    fun setSubTitleStyle(typeface: Typeface?) { subTitleTypeface = typeface }
    fun setRightTextStyle(typeface: Typeface?) { rightTextTypeface = typeface }
    fun setRightTextSize(sp: Int) { rightTextSize = sp }
    fun setTitleColor(colorRes: Int) { titleColor = colorRes }
    fun setRightTextColor(colorRes: Int) { rightTextColor = colorRes }
    fun setDividerMarginLeft(dp: Int) { dividerMarginLeft = dp }
    fun setDividerColor(colorRes: Int) { dividerColor = colorRes }

    /** The row with this id, or null. */
    fun a(id: Int): SettingItem? = b.flatMap { it.items }.firstOrNull { it.id == id }

    /** Puts [item] in place of the row with this id and redraws the list. */
    fun c(id: Int, item: SettingItem) {
        for (section in b) {
            val index = section.items.indexOfFirst { it.id == id }
            if (index >= 0) section.items[index] = item
        }
        b()
    }

    /** Builds the views of every section. */
    fun b() {
        removeAllViews()
        for (section in b) {
            val box = LinearLayout(context)
            box.orientation = VERTICAL
            if (section.backgroundColor != 0) box.setBackgroundColor(color(section.backgroundColor))
            if (section.showHeader) box.addView(View(context), LayoutParams(LayoutParams.MATCH_PARENT, dp(12)))
            if (section.expanded && section.showChildren) {
                section.items.forEachIndexed { i, item ->
                    if (i > 0 && section.showDivider) box.addView(divider())
                    box.addView(row(item))
                }
            }
            addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun row(item: SettingItem): View {
        if (item is VersionItem) {
            val text = TextView(context)
            text.id = item.id
            text.text = item.text
            text.gravity = Gravity.CENTER
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize.toFloat())
            if (item.textColor != 0) text.setTextColor(color(item.textColor))
            text.setPadding(dp(16), dp(16), dp(16), dp(16))
            text.setOnClickListener { c?.onRowClick(item.id) }
            return text
        }
        val row = LinearLayout(context)
        row.id = item.id
        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.minimumHeight = dp(56)
        row.setPadding(dp(16), dp(8), dp(16), dp(8))
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        val title = TextView(context)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        if (titleColor != 0) title.setTextColor(color(titleColor))
        titleTypeface?.let { title.typeface = it }
        texts.addView(title)
        if (item is AdSettingsItem) {
            if (item.iconRes != 0) {
                val icon = ImageView(context)
                icon.setImageResource(item.iconRes)
                row.addView(icon, LayoutParams(dp(24), dp(24)).apply { marginEnd = dp(24) })
            }
            if (item.titleRes != 0) title.setText(item.titleRes)
            if (item.titleColor != 0) title.setTextColor(color(item.titleColor))
            item.typeface?.let { title.typeface = it }
            if (!item.description.isNullOrEmpty()) {
                val description = TextView(context)
                description.text = item.description
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                (item.descriptionTypeface ?: subTitleTypeface)?.let { description.typeface = it }
                texts.addView(description)
            }
            row.addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            if (!item.rightText.isNullOrEmpty()) {
                val right = TextView(context)
                right.text = item.rightText
                right.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize.toFloat())
                if (rightTextColor != 0) right.setTextColor(color(rightTextColor))
                rightTextTypeface?.let { right.typeface = it }
                row.addView(right)
            }
            if (item.arrowRes != 0) {
                val arrow = ImageView(context)
                arrow.setImageResource(item.arrowRes)
                row.addView(arrow, LayoutParams(dp(16), dp(16)).apply { marginStart = dp(8) })
            }
            row.setOnClickListener {
                c?.onRowClick(item.id)
                item.clickAction?.run()
            }
        } else if (item is ToggleSettingsItem) {
            if (item.titleRes != 0) title.setText(item.titleRes)
            row.addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            val switch = SwitchCompat(context)
            switch.isChecked = item.isChecked
            switch.isClickable = false
            row.addView(switch)
            row.setOnClickListener { c?.onSwitchToggled(item.id, item.isChecked) }
        } else {
            row.addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            row.setOnClickListener { c?.onRowClick(item.id) }
        }
        return row
    }

    private fun divider(): View {
        val line = View(context)
        line.setBackgroundColor(if (dividerColor != 0) color(dividerColor) else 0x1F000000)
        line.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1).apply { marginStart = dp(dividerMarginLeft) }
        return line
    }

    private fun color(res: Int): Int = ContextCompat.getColor(context, res)

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
