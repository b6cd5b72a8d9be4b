// Stand-in for the androidx.lifecycle CreationExtras base (named AnalyticsLogger in the decompiled code): a map of
// extras, and the empty set of extras.
package app.viewmodel

abstract class AnalyticsLogger {
    val map: MutableMap<Any, Any?> = LinkedHashMap()

    object Empty : AnalyticsLogger()
}
