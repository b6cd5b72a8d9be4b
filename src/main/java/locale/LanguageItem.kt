package locale

import java.util.Locale

/** One row of the language list: the name shown and the locale it selects. */
class LanguageItem(val name: String, val locale: Locale)
