package locale

import core.ContextHolder
import java.util.Locale

/** The locale of the language the user chose (see [LocaleHelper]). */
object AppLocale {
    @JvmStatic
    val current: Locale
        get() = LocaleHelper.getSupportedLanguages()[LocaleHelper.getLanguageIndex(ContextHolder.appContext)].locale
}
