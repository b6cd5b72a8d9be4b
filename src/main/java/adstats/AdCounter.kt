package adstats

/** How many full-screen ads have been shown in this run. */
object AdCounter {
    private var shown = 0

    @JvmStatic
    val count: Int
        get() = shown

    @JvmStatic
    fun setCount(value: Int) {
        shown = value
    }
}
