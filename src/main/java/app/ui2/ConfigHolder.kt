/*
 * Runs one string decode when the object is first accessed and discards its result.
 */
package app.ui2

import app.ads.AdHelper

object ConfigHolder {
    init {
        AdHelper.decodeString("", "")
    }
}
