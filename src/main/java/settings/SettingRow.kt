package settings

import setting.SettingAction

/** A settings row's click: [Listener.onAction] is what a row's click action runs. */
interface SettingRow {
    interface Listener : SettingAction {
        fun onAction()

        override fun run() = onAction()
    }
}
