/*
 * Iterates over an array by index, reading elements in order and rejecting removal.
 */
package kotlin.jvm.internal

import kotlin.jvm.internal.markers.KMappedMarker as ReadOnlyMarker

/** Iterator over an array of objects. */
class a_2<T>(private val a: Array<out T>) : Iterator<T>, ReadOnlyMarker {
    /**
     * Index of the next element; it equals a.size once iteration is exhausted.
     */
    private var b = 0

    override fun hasNext(): Boolean {
        return b < a.size
    }

    override fun next(): T {
        try {
            return a[b++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // Restores the index after the failed read, so the next call fails again the same way.
            b--
            throw NoSuchElementException(e.message)
        }
    }

    fun remove(): Nothing {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
