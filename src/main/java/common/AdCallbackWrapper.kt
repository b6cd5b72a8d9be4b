package common

import ads.ConsentManager
import android.view.ViewGroup
import app.ui.callbacks.SettingBillingController
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity

/**
 * A one-argument callback of the settings screen. Kind 1: the consent answer goes to a ConsentManager listener;
 * kind 2: once consent is asked, the action runs; kind 3: premium state - once bought, the premium row and the
 * ads leave the screen.
 */
class AdCallbackWrapper(val target: Any, val kind: Int) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Boolean) {
        when (kind) {
            1 -> (target as ConsentManager.ConsentListener).onResult(value)
            2 -> (target as () -> Unit).invoke()
            else -> {
                val activity = target as SettingActivity
                if (!value) return
                if (activity.containerView.a(R.id.premium) != null) {
                    SettingBillingController(activity).refreshSettingsView()
                }
                activity.findViewById<ViewGroup>(R.id.setting_banner)?.removeAllViews()
            }
        }
    }
}
