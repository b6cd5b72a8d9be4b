/*
 * Holds the settings native ad's unit ids in primary, secondary, fallback and backup groups, plus
 * account and extra keys. Each field is computed once, when the object is first accessed.
 */
package adids

import android.content.Context
import app.ads.AdHelper
import app.keys.AdKeys
import app.model.AdRequest2

/** The settings native ad's unit ids (hidden like the app's other strings) and its request-list builder. */
object AdUnitIds {
    @JvmField val defaultUnitId: String = AdHelper.decodeString("", "")
    @JvmField val primaryUnitId1: String = AdHelper.decodeString("", "")
    @JvmField val primaryUnitId2: String = AdHelper.decodeString("", "")
    @JvmField val primaryUnitId3: String = AdHelper.decodeString("", "")
    @JvmField val secondaryUnitId1: String = AdHelper.decodeString("", "")
    @JvmField val secondaryUnitId2: String = AdHelper.decodeString("", "")
    @JvmField val secondaryUnitId3: String = AdHelper.decodeString("", "")
    @JvmField val fallbackUnitId: String = AdHelper.decodeString("", "")
    @JvmField val backupUnitId: String = AdHelper.decodeString("", "")
    @JvmField val accountId: String = AdHelper.decodeString("", "")
    @JvmField val accountKey: String = AdHelper.decodeString("", "")
    @JvmField val extraUnitId: String = AdHelper.decodeString("", "")
    @JvmField val extraUnitKey: String = AdHelper.decodeString("", "")

    /**
     * Passes the context, the source and each unit, spread out of the vararg array, to
     * AdKeys.buildList. The request list it returns is in the order that list builder sets.
     */
    @JvmStatic
    fun buildNativeUnits(context: Context, source: String?, vararg units: Any?): ArrayList<AdRequest2> =
        AdKeys.buildList(context, source, *units)
}
