package setting

/** What a settings row does when it is tapped. */
fun interface SettingAction {
    fun run()
}
