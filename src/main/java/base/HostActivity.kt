package base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import locale.withAppLocale

/**
 * Base of the language, sound and feedback screens: sets the layout that the subclass names (under either
 * name), then sets up the views and the toolbar.
 */
open class HostActivity : AppCompatActivity() {

    open fun getLayoutId(): Int = 0

    open val layoutResId: Int
        get() = getLayoutId()

    open fun setupViews() {}

    open fun initViews() {}

    /** Screens show the language the user chose. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.withAppLocale())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = layoutResId
        if (layoutId != 0) setContentView(layoutId)
        setupViews()
        initViews()
        setupToolbar()
    }

    /** The screen's toolbar: back arrow closes the screen. */
    open fun setupToolbar() {
        getToolbar()?.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    fun getToolbar(): Toolbar? = BaseActivity.findToolbar(window.decorView)

    @get:JvmName("toolbarView")
    val toolbar: Toolbar?
        get() = getToolbar()
}
