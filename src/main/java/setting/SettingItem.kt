package setting

/** A row of the settings list shown by ContainerView, found by its view id. */
open class SettingItem(@JvmField val id: Int)
