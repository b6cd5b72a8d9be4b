/*
 * Holds a one-shot flag cleared by PendingNotifyLiveData, plus a tag decoded once.
 */
package app.ui2

import app.ads.AdHelper

object FlagHolder {
    var pendingFlag: Boolean = false
    val TAG: String = AdHelper.decodeString("", "")
}
