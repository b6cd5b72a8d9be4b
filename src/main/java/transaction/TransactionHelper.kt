package transaction

import base.BaseSupportActivity
import queue.ActionRunner

/** Runs the fragment transactions of one host activity, in order, through [actionQueue]. */
class TransactionHelper(val activity: BaseSupportActivity) {
    /** The id of the view that root fragments are loaded into. */
    var containerId = 0

    val actionQueue = ActionRunner()
}
