/*
 * Emits true once when it becomes active with FlagHolder.pendingFlag set, then clears the flag so
 * later activations emit nothing.
 */
package app.ui2

import androidx.lifecycle.LiveData

class PendingNotifyLiveData : LiveData<Boolean?>() {
    public override fun onActive() {
        if (FlagHolder.pendingFlag) {
            this.setValue(FlagHolder.pendingFlag)
            FlagHolder.pendingFlag = false
        }
    }
}
