package locale

import android.content.Context
import android.content.res.Resources
import java.util.Locale

/** The app's languages and the saved choice (an index into [getSupportedLanguages]). */
object LocaleHelper {
    private const val PREFS = "app_language"
    private const val KEY_INDEX = "language_index"

    private val languages = listOf(
        LanguageItem("English", Locale("en")),
        LanguageItem("Español", Locale("es")),
        LanguageItem("Português", Locale("pt")),
        LanguageItem("Français", Locale("fr")),
        LanguageItem("Deutsch", Locale("de")),
        LanguageItem("Italiano", Locale("it")),
        LanguageItem("Русский", Locale("ru")),
        LanguageItem("Türkçe", Locale("tr")),
        LanguageItem("العربية", Locale("ar")),
        LanguageItem("فارسی", Locale("fa")),
        LanguageItem("עברית", Locale("iw")),
        LanguageItem("اردو", Locale("ur")),
        LanguageItem("日本語", Locale("ja")),
        LanguageItem("한국어", Locale("ko")),
        LanguageItem("中文", Locale("zh"))
    )

    @JvmStatic
    fun getSupportedLanguages(): List<LanguageItem> = languages

    /** The saved index; before any choice, the system language (English when it is not in the list). */
    @JvmStatic
    fun getLanguageIndex(context: Context): Int {
        val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_INDEX, -1)
        if (saved in languages.indices) return saved
        val system = Resources.getSystem().configuration.locales[0].language
        return languages.indexOfFirst { it.locale.language == system }.coerceAtLeast(0)
    }

    @JvmStatic
    fun saveLanguage(context: Context, index: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_INDEX, index).apply()
    }

    /** Makes the language at [index] the process default, for what is created from now on. */
    @JvmStatic
    fun setAppLocale(index: Int) {
        Locale.setDefault(languages[index].locale)
    }
}
