package base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import locale.withAppLocale

/**
 * Base of the splash, settings and debug screens: sets the layout that the subclass names (under either
 * name), then runs the subclass's set-up steps, the toolbar steps and the consent step.
 */
open class BaseActivity : AppCompatActivity() {

    open fun getLayoutId(): Int = 0

    open fun getLayoutResId(): Int = getLayoutId()

    open fun initView() {}

    open fun setupContainer() {}

    open fun setupContent() {}

    open fun initToolbar() {
        setupToolbar()
    }

    open fun updateTitle() {}

    open fun requestConsent() {}

    /** Screens show the language the user chose. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.withAppLocale())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = getLayoutResId()
        if (layoutId != 0) setContentView(layoutId)
        initView()
        setupContainer()
        setupContent()
        initToolbar()
        updateTitle()
        requestConsent()
    }

    /** The screen's toolbar: back arrow closes the screen. */
    open fun setupToolbar() {
        getToolbar()?.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    fun getToolbar(): Toolbar? = findToolbar(window.decorView)

    fun toolbar(): Toolbar? = getToolbar()

    companion object {
        fun findToolbar(view: View?): Toolbar? {
            if (view is Toolbar) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    findToolbar(view.getChildAt(i))?.let { return it }
                }
            }
            return null
        }
    }
}
