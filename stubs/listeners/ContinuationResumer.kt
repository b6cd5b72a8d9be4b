// Stand-in for the coroutine/Play-services-tasks bridge's completion listener (kotlinx-coroutines-play-services
// internals under a readable placeholder name): resumes the waiting coroutine with the task's outcome.
package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ContinuationResumer<T>(private val cont: CancellableContinuation<T>) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        val error = task.exception
        when {
            error != null -> cont.resumeWithException(error)
            task.isCanceled -> cont.cancel(CancellationException("Task $task was cancelled normally."))
            else -> cont.resume(task.result)
        }
    }
}
