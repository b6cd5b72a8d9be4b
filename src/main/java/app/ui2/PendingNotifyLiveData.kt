package app.ui2

import androidx.lifecycle.LiveData

class PendingNotifyLiveData : LiveData<Boolean?>() {
    public override fun f() {
        if (FlagHolder.pendingFlag) {
            this.i(FlagHolder.pendingFlag)
            FlagHolder.pendingFlag = false
        }
    }
}
