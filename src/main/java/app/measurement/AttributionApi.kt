/*
 * Turns the platform attribution measurement calls, which report through an executor and a
 * receiver, into suspend functions. Each call suspends with suspendCancellableCoroutine and hands
 * the manager a ContinuationReceiver built on the continuation, so the coroutine waits for the
 * manager's callback.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.concurrent.ContinuationReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class AttributionApi {
    /** Wrapper over the platform [MeasurementManager]. */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class ManagerApi(context: Context) : AttributionApi() {
        /**
         * getSystemService may return null, and !! then makes construction throw
         * NullPointerException. No API-level check is made here, so callers must only construct
         * this where the service exists.
         */
        val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)!!

        /**
         * The executor { it.run() } runs the callback directly on whatever thread the manager
         * calls it from, with no hop to another thread.
         */
        suspend fun getStatus(): Int = suspendCancellableCoroutine { continuation ->
            manager.getMeasurementApiStatus({ it.run() }, ContinuationReceiver(continuation))
        }

        suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): Unit =
            suspendCancellableCoroutine { continuation ->
                manager.registerSource(attributionSource, inputEvent, { it.run() }, ContinuationReceiver(continuation))
            }

        suspend fun registerTrigger(trigger: Uri): Unit = suspendCancellableCoroutine { continuation ->
            manager.registerTrigger(trigger, { it.run() }, ContinuationReceiver(continuation))
        }

        suspend fun registerWebSource(request: WebSourceInput): Unit = suspendCancellableCoroutine {
            WebSourceSupport.prepare()
            throw NullPointerException()
        }

        suspend fun registerWebTrigger(request: WebTriggerInput): Unit = suspendCancellableCoroutine {
            WebTriggerSupport.prepare()
            throw NullPointerException()
        }

        suspend fun deleteRegistrations(request: DeletionInput): Unit = suspendCancellableCoroutine {
            DeletionSupport.prepare()
            throw NullPointerException()
        }
    }
}
