/*
 * Packs three deferred deliveries into one Runnable, with owner and data cast according to kind.
 * It passes a stored request to its handler, delivers an IntentSender failure to a result
 * registry, or hands a scroll update to a callback, and requestCode is the value each branch
 * passes on.
 */
package app.action

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import app.browser.ScrollCallback
import app.result.ResultRegistry

/** Delivers a request, an intent sender failure or a scroll update, depending on [kind]. */
class ResultDispatchTask(val owner: Any?, val requestCode: Int, val kind: Int, val data: Any?) : Runnable {
    /**
     * Builds a kind-0 task with the request as owner and the handler as data.
     */
    constructor(request: RequestHandler.Request, handler: RequestHandler, code: Int) : this(request, code, 0, handler)

    override fun run() {
        when (kind) {
            0 -> { val request = owner as RequestHandler.Request; val code = request.code; (data as RequestHandler).dispatch(code, request.payload, requestCode) }
            1 -> {
                val registry = owner as ResultRegistry
                val exception = data as IntentSender.SendIntentException
                // The exception travels inside an intent with the INTENT_SENDER_REQUEST action and
                // SEND_INTENT_EXCEPTION extra. It is delivered as RESULT_CANCELED, so the result
                // callback sees a cancellation with the cause attached.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.dispatchResult(requestCode, RESULT_CANCELED, intent)
            }
            else -> {
                val callback = owner as ScrollCallback
                val extras = data as Bundle
                callback.onGreatestScrollPercentageIncreased(requestCode, extras)
            }
        }
    }
}
