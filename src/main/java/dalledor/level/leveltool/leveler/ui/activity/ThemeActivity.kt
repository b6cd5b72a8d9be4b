package dalledor.level.leveltool.leveler.ui.activity

import ads2.AdProviders
import android.app.Dialog
import androidx.appcompat.property.viewBinding
import app.action.DispatchTask
import app.task.DeferredDispatchTask
import app.task.TaskRunner
import app.ui.callbacks.ThemeDialogBinder
import app.ui2.ThemePrefs
import base.BaseActivity
import bindings.ThemeDialogBinding
import dalledor.level.leveltool.leveler.R
import databinding.ActivityThemeBinding

/** The theme screen: light, dark or follow the system; Apply saves the choice and sets the night mode, after a
 *  rewarded ad (the unlock dialog) unless the user is premium. */
class ThemeActivity : BaseActivity() {

    val binding: ActivityThemeBinding by viewBinding(ActivityThemeBinding::bind)

    override fun getLayoutId(): Int = R.layout.activity_theme

    override fun initView() {
        showSavedMode()
        binding.applyButton.setOnClickListener { if (AdProviders.hasPurchase()) DispatchTask(this, 26).run() else showUnlockDialog() }
    }

    /** The unlock dialog: its action shows the rewarded ad (ThemeDialogBinder), its close view or a cancel keeps the saved choice. */
    private fun showUnlockDialog() {
        val dialog = Dialog(this)
        val dialogBinding = ThemeDialogBinding.bind(layoutInflater.inflate(R.layout.dialog_theme_unlock, null))
        dialog.setContentView(dialogBinding.root)
        dialogBinding.actionButton.setOnClickListener { ThemeDialogBinder(dialogBinding, this, dialog).invoke(it) }
        dialogBinding.closeView.setOnClickListener { DeferredDispatchTask(24, dialog, this).run() }
        dialog.setOnCancelListener { TaskRunner(19, dialog, this).run() }
        dialog.show()
    }

    override fun updateTitle() {
        toolbar()?.apply {
            title = getString(R.string.theme)
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        }
    }

    /** The unlock dialog was cancelled: the saved choice stays selected. */
    fun onDialogCancelled() {
        showSavedMode()
    }

    private fun showSavedMode() {
        when (ThemePrefs.getThemeMode(this)) {
            1 -> binding.lightOption.isChecked = true
            2 -> binding.darkOption.isChecked = true
            else -> binding.autoOption.isChecked = true
        }
    }
}
