package app.ratedialog

import android.content.DialogInterface
import android.util.Log

/** Back press on the rate dialog: the prompt is left unrated. */
class RateDialogCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        Log.i("RateDialog", "cancelled")
    }
}
