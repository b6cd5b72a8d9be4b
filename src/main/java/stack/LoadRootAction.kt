/*
 * Replaces what the host's container holds with the root fragments, in one transaction, each
 * tagged with its class name. Nothing happens when there is no manager.
 */
package stack

import androidx.fragment.app.FragmentManager
import transaction.TransactionHelper

/** Loads the root fragments into the host's container. */
class LoadRootAction(
    private val helper: TransactionHelper,
    private val fragmentManager: FragmentManager?,
    private val fragments: Array<SupportableFragment>
) : Runnable {
    override fun run() {
        val manager = fragmentManager ?: return
        // Committing after state is saved would throw, so the load is skipped instead.
        if (manager.isStateSaved || manager.isDestroyed) return
        val transaction = manager.beginTransaction()
        for (fragment in fragments) {
            transaction.replace(helper.containerId, fragment, fragment.javaClass.name)
        }
        // The fragments are attached before run returns.
        transaction.commitNow()
    }
}
