package settings

import setting.SettingItem

/** A plain text row (the version line). */
class VersionItem(id: Int) : SettingItem(id) {
    var text: String? = null
    var textColor: Int = 0
    var textSize: Int = 14
}
