/*
 * Suspends a coroutine until a Play Services Task finishes, returning at once when the task has
 * already completed.
 */
package app.tasks2

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine
import listeners.ContinuationResumer

/**
 * Runs the completion listener directly on whatever thread completes the task, without switching
 * threads.
 */
private val contextExecutor = Executor { it.run() }

object TaskAwaiter {
    @JvmStatic
    suspend fun <T> await(task: Task<T>): T {
        return if (task.isComplete) {
            // A stored exception takes precedence over cancellation, and either one is thrown
            // instead of returning a result.
            task.exception?.let { throw it }
            if (task.isCanceled) throw CancellationException("Task $task was cancelled normally.")
            task.result
        } else {
            suspendCancellableCoroutine { cont ->
                task.addOnCompleteListener(contextExecutor, ContinuationResumer(cont))
            }
        }
    }
}
