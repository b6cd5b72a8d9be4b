package dalledor.level.leveltool.leveler.ui.activity

import androidx.appcompat.property.viewBinding
import app.action.DispatchTask
import app.ui2.ThemePrefs
import base.BaseActivity
import dalledor.level.leveltool.leveler.R
import databinding.ActivityThemeBinding

/** The theme screen: light, dark or follow the system; Apply saves the choice and sets the night mode. */
class ThemeActivity : BaseActivity() {

    val binding: ActivityThemeBinding by viewBinding(ActivityThemeBinding::bind)

    override fun getLayoutId(): Int = R.layout.activity_theme

    override fun initView() {
        showSavedMode()
        binding.applyButton.setOnClickListener { DispatchTask(this, 26).run() }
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
