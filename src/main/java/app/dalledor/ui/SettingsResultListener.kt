package app.dalledor.ui

import android.content.Intent
import ads.AdManager
import ads2.AdProviders
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity

class SettingsResultListener(val fragment: LevelFragment) : AdManager.Listener {
    override fun onComplete() {
        fragment.requireActivity().startActivityForResult(
            Intent(fragment.requireActivity(), SettingActivity::class.java),
            103
        )
    }

    override fun onResult(enabled: Boolean) {
        AdProviders.bannerEnabled = enabled
        if (!enabled) {
            fragment.requireActivity().startActivityForResult(
                Intent(fragment.requireActivity(), SettingActivity::class.java),
                103
            )
        }
    }
}
