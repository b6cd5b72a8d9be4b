package app.ratedialog

import android.content.DialogInterface
import android.util.Log

/** The rate dialog closed. */
class RateDialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        Log.i("RateDialog", "dismissed")
    }
}
