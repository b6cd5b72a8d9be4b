package app.thread

import app.core2.LambdaCallback

/**
 * Thread that runs the given callback.
 */
class InvokeThread(@JvmField val task: LambdaCallback) : Thread() {
    override fun run() {
        task.invoke()
    }
}
