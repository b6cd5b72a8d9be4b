package app.text

/** Substring test with optional case folding. */
object StringSplitter {
    @JvmStatic
    fun contains(input: String, pattern: String, ignoreCase: Boolean): Boolean = input.contains(pattern, ignoreCase)
}
