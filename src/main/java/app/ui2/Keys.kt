/*
 * Two keys, each decoded once when Keys is first accessed.
 */
package app.ui2

import app.ads.AdHelper

object Keys {
    val keyFirst = AdHelper.decodeString("", "")
    val keySecond = AdHelper.decodeString("", "")
}
