/*
 * Holds one value of T, built on the first get from that call's argument by using the initializer.
 */
package ads2

open class LazySingleton<T, A> {
    @JvmField
    var initializer: ((A) -> T)? = null

    @Volatile
    @JvmField
    var value: T? = null

    /**
     * Uses double-checked locking on the volatile `value`. Arguments passed after the first build
     * are ignored. The initializer must be set before the first get, or `!!` throws.
     */
    fun get(arg: A): T {
        var current: T? = value
        if (current == null) {
            synchronized(this) {
                current = value
                if (current == null) {
                    current = initializer!!.invoke(arg)
                    value = current
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return current as T
    }
}
