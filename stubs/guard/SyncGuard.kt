// Stand-in for the synchronization guard of the Android data-transport runtime (its obfuscated form, named
// guard.SyncGuard / sync.SyncGuard by the app): a guard that runs a critical section.
package guard

interface SyncGuard {
    interface Section {
        fun execute(): Any?
    }
}
