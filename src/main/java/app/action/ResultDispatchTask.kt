package app.action

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import app.browser.ScrollCallback
import app.result.ResultRegistry

/** Delivers a request, an intent sender failure or a scroll update, depending on [kind]. */
class ResultDispatchTask(val owner: Any?, val requestCode: Int, val kind: Int, val data: Any?) : Runnable {
    constructor(c: RequestHandler.Request, d: RequestHandler, code: Int) : this(c, code, 0, d)

    override fun run() {
        when (kind) {
            0 -> { val c = owner as RequestHandler.Request; val code = c.code; (data as RequestHandler).dispatch(code, c.payload, requestCode) }
            1 -> {
                val c = owner as ResultRegistry
                val d = data as IntentSender.SendIntentException
                val e = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", d)
                c.dispatchResult(requestCode, RESULT_CANCELED, e)
            }
            else -> {
                val c = owner as ScrollCallback
                val d = data as Bundle
                c.onGreatestScrollPercentageIncreased(requestCode, d)
            }
        }
    }
}
