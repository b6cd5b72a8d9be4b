package setting

/** Listener of the settings list; the settings screen names its two calls onSettingChanged / onItemClick. */
interface OnSettingClickListener {
    fun onSwitchToggled(id: Int, isChecked: Boolean) = onSettingChanged(id, isChecked)

    fun onRowClick(id: Int) = onItemClick(id)

    fun onSettingChanged(id: Int, isOn: Boolean) {}

    fun onItemClick(id: Int) {}
}
