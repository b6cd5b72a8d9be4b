package lifecycle

/** Something that is started when its lifecycle starts. */
interface AdLifecycle {
    fun onStart()
}
