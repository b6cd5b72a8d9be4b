package setting

/** A settings row with a switch. */
class ToggleSettingsItem(id: Int) : SettingItem(id) {
    var titleRes: Int = 0
    var isChecked: Boolean = false
}
