package app.queue

import media.rating.RatingResult

/**
 * Listener entries whose pending results MessageCallback (kind 1) flushes, with the listener that receives them and
 * the limiter that stops a flush.
 */
class RequestQueue(@JvmField val listener: Listener, @JvmField val limiter: Limiter) {

    class Entry(@JvmField val key: Any?) {
        @JvmField var released = false
        @JvmField var pending = false
        @JvmField var builder = RatingResult.Builder()
    }

    fun interface Listener {
        fun onResult(key: Any?, result: RatingResult)
    }

    fun interface Limiter {
        fun full(): Boolean

        val isFull: Boolean get() = full()
    }

    @JvmField
    val entries = ArrayList<Entry>()
}
