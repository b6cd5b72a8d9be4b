/*
 * Kotlin's == checks for null before calling equals, so two nulls are equal.
 */
package compat

/** Null-safe equality. */
object ObjectCompat {
    @JvmStatic
    fun equal(a: Any?, b: Any?): Boolean = a == b
}
