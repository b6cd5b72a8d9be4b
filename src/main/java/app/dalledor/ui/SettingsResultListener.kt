/*
 * Consent callback that opens SettingActivity with request code 103, the code
 * LevelFragment.onActivityResult checks. onComplete always opens it, while onResult first stores
 * the banner flag and opens it only when the flag is false.
 */
package app.dalledor.ui

import android.content.Intent
import ads.ConsentManager
import ads2.AdProviders
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity

class SettingsResultListener(val fragment: LevelFragment) : ConsentManager.ConsentListener {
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
