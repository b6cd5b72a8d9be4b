package dalledor.items

import android.graphics.Typeface
import setting.SettingAction
import setting.SettingItem

/** A settings row: icon, title, description, right text and arrow. */
class AdSettingsItem(id: Int) : SettingItem(id) {
    var titleRes: Int = 0
    var description: String? = null
    var iconRes: Int = 0
    var arrowRes: Int = 0
    var titleColor: Int = 0
    var typeface: Typeface? = null
    var descriptionTypeface: Typeface? = null
    var rightText: String? = null
    var clickAction: SettingAction? = null
}
