package adstats

/** When the pending full-screen ad was asked for (0 when none is pending). */
object AdTimer {
    @JvmField
    var timestamp = 0L
}
