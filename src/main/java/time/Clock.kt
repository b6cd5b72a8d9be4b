package time

/** A source of elapsed time. */
interface Clock {
    fun elapsedRealtime(): Long
}
