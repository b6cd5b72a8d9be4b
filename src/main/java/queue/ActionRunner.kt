package queue

import android.os.Handler
import android.os.Looper

/** Runs the queued actions one after the other on the main thread. */
class ActionRunner {
    private val handler = Handler(Looper.getMainLooper())

    fun enqueue(action: Runnable) {
        handler.post(action)
    }
}
