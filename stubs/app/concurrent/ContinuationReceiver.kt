// Stand-in for the androidx.core OutcomeReceiver that resumes a coroutine: a result resumes it, an error resumes it
// with that error.
package app.concurrent

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationReceiver<R, E : Throwable>(private val continuation: Continuation<*>) : OutcomeReceiver<R, E> {
    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: R) {
        (continuation as Continuation<R>).resume(result)
    }

    override fun onError(error: E) {
        continuation.resumeWithException(error)
    }
}
