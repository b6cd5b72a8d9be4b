/*
 * Runs one of four no-argument actions picked by kind, and casts callable to whatever type that
 * action needs. Kind 1 returns a new ComponentHolder, kinds 0 and 2 do their work and return Unit,
 * and any other kind returns a Preferences object or null.
 */
package app.core2

import adsmanager.AdManager
import android.content.SharedPreferences
import androidx.activity.OnBackPressedDispatcher
import dalledor.level.leveltool.leveler.ui.activity.MainActivity
import components.ComponentConfig
import functions.NoArgFunction
import kotlin.jvm.internal.Lambda
import adsmanager.AdManager.ShowListener
import core.ContextHolder
import prefs.PreferenceHolder
import prefs.Preferences
import wrappers.ComponentHolder

class LambdaCallback(@JvmField val callable: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), NoArgFunction {

    override fun invoke(): Any? {
        return when (kind) {
            1 -> ComponentHolder(callable as ComponentConfig)
            2 -> {
                (callable as OnBackPressedDispatcher).onBackPressed()
                Unit
            }
            0 -> {
                AdManager.getInstance().show((callable as MainActivity), ShowListener())
                Unit
            }
            else -> {
                // Every kind other than 0, 1 and 2 reaches this branch, so callable must be a
                // PreferenceHolder or the cast throws ClassCastException.
                val holder = callable as PreferenceHolder
                // An empty key is rejected before the app context is touched.
                if (holder.prefKey.length <= 0) {
                    throw IllegalStateException("kotprefName is empty，must set it!")
                }
                val context = ContextHolder.appContext
                // Stays null, with no error, when the app context is unset or getSharedPreferences
                // throws.
                var result: Preferences? = null
                if (context != null) {
                    val name = holder.prefKey
                    var preferences: SharedPreferences? = null
                    try {
                        // Mode 0 is Context.MODE_PRIVATE.
                        preferences = context.getSharedPreferences(name, 0)
                    } catch (e: Exception) {
                        // preferences stay unavailable
                    }
                    if (preferences != null) {
                        result = Preferences(preferences)
                    }
                }
                result
            }
        }
    }
}
