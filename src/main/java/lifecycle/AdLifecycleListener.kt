package lifecycle

/** Starts an [AdLifecycle]. */
interface AdLifecycleListener {
    fun onLifecycleStart(d: AdLifecycle)
}
