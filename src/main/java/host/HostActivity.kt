package host

import android.os.Bundle
import base.BaseSupportActivity
import dalledor.level.leveltool.leveler.R

/**
 * Base of the main screen: sets the content layout, applies the insets, loads the root fragment into the
 * container and queries the purchases.
 */
abstract class HostActivity : BaseSupportActivity() {

    abstract fun getContentLayoutId(): Int

    abstract fun setupFragments()

    abstract fun queryPurchases()

    open fun applyInsets() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentLayoutId())
        supportDelegate.transactionDelegate.containerId = R.id.fl_container
        applyInsets()
        setupFragments()
        queryPurchases()
    }
}
