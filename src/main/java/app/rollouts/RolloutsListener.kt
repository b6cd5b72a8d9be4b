/*
 * Takes incoming rollout state and turns each assignment into an s5.b_2, with its third value cut
 * to 256 characters. It writes the list into the store's f under a lock, and hands an R5.b_2 to
 * the store's b only when f.b(assignments) returns true.
 */
package app.rollouts

import android.util.Log

class RolloutsListener(
    private val rolloutStore: s5.m_2,
) : U5.f_2 {

    override fun a(rolloutsState: U5.c_2) {
        val assignments = rolloutsState.a.map { assignment ->
            s5.b_2(
                assignment.c(),
                assignment.a(),
                assignment.b().truncate(MAX_LENGTH),
                assignment.e(),
                assignment.d(),
            )
        }
        val rolloutList = rolloutStore.f
        // Locking on f keeps the check and the read of the updated list together for any other
        // code that locks the same object.
        synchronized(rolloutList) {
            if (rolloutStore.f.b(assignments)) {
                val updated = rolloutStore.f.a()
                rolloutStore.b.a(R5.b_2(1, rolloutStore, updated))
            }
        }
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }

    /**
     * A 300-character value keeps its first 256 characters, and a 256-character value is returned
     * unchanged.
     */
    private fun String.truncate(maxLength: Int): String =
        if (this.length <= maxLength) this else this.substring(0, maxLength)

    private companion object {
        const val MAX_LENGTH = 256
    }
}
