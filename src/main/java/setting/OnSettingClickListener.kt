package setting

/** Listener of the settings list: a switch row was toggled, or a row was clicked. */
interface OnSettingClickListener {
    fun onSwitchToggled(id: Int, isChecked: Boolean) {}

    fun onRowClick(id: Int) {}
}
