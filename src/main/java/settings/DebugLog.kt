package settings

/** The lock of debug logging. */
object DebugLog
