package rewards

import adcallback.AdCallback
import android.app.Dialog
import android.view.View
import app.action.DispatchTask
import bindings.ThemeDialogBinding
import dalledor.level.leveltool.leveler.ui.activity.ThemeActivity

/** The theme unlock dialog's ad: once the ad has been watched (or none is needed) the chosen theme is applied; when no
 *  ad could be loaded the dialog's button works again. */
class RewardCallback(val binding: ThemeDialogBinding, val dialog: Dialog, val activity: ThemeActivity) : AdCallback {
    override fun onAdShown() {
        binding.loadingView.visibility = View.GONE
    }

    override fun onAdUnavailable() {
        dialog.dismiss()
        DispatchTask(activity, 26).run()
    }

    override fun onAdDismissed() {
        binding.loadingView.visibility = View.GONE
        binding.actionButton.isEnabled = true
    }
}
