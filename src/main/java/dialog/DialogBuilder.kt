package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Builds the debug screen's plain dialogs. */
class DialogBuilder(context: Context) : AlertDialog.Builder(context)
