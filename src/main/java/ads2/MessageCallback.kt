/*
 * Routes Handler messages by the type fixed at construction. Type 0 treats the target as an
 * AdController, and any other type as a RequestQueue. A cast fails if the target does not match
 * the type.
 */
package ads2

import android.os.Handler
import android.os.Message
import app.queue.RequestQueue
import media.rating.RatingResult

class MessageCallback(
    private val target: Any,
    private val type: Int
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        when (type) {
            0 -> {
                val controller = target as AdController
                // Only what 1001 closes the dialog and clears the show request; returning false
                // leaves the message unhandled either way.
                if (msg.what == 1001) {
                    controller.hideProgressDialog()
                    controller.progressDialog?.cancel()
                    controller.showRequested = false
                }
                return false
            }
            else -> {
                val queue = target as RequestQueue
                // Each unreleased pending entry gets its built result and a fresh builder before
                // the listener is called. The limiter is checked after every entry, so the loop
                // can stop before reaching pending entries.
                for (entry in queue.entries) {
                    if (!entry.released && entry.pending) {
                        val result = entry.builder.build()
                        entry.builder = RatingResult.Builder()
                        entry.pending = false
                        queue.listener.onResult(entry.key, result)
                    }
                    if (queue.limiter.isFull) break
                }
                return true
            }
        }
    }
}
