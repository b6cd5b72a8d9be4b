package setting

/** A section of the settings list: its rows and how it is drawn. */
class SettingsSection {
    @JvmField
    val items: MutableList<SettingItem> = ArrayList()
    var expanded = true
    var showChildren = true
    var showHeader = false
    var showDivider = true
    var backgroundColor = 0

    fun addItem(item: SettingItem) {
        items.add(item)
    }
}
