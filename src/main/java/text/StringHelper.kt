package text

/**
 * Joins a setting's value with a suffix (the debug screen's subscription keys).
 */
object StringHelper {
    @JvmStatic
    fun combine(value: String?, suffix: String?): String = "${value ?: ""}${suffix ?: ""}"
}
