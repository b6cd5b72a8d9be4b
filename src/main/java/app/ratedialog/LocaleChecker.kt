package app.ratedialog

import java.util.Locale

/** Locales in which the rate dialog is not shown: none but an unknown one. */
object LocaleChecker {
    @JvmStatic
    fun isExcluded(locale: Locale?): Boolean = locale == null
}
