package dalledor.level.leveltool.leveler.widget

import android.view.View
import android.widget.TextView
import app.ui.click.ClickDispatcher
import dalledor.level.leveltool.leveler.R
import razerdp.basepopup.BasePopupWindow

/** A popup with a title, a message and two buttons (the level screen's calibrate / reset choice). */
class CommonAlertPop : BasePopupWindow() {
    var titleRes = 0
    var messageRes = 0
    var positiveListener: View.OnClickListener? = null
    var negativeListener: View.OnClickListener? = null

    /** Shows the texts and wires the buttons. */
    fun updateContent() {
        val view = contentView ?: return
        if (titleRes != 0) view.findViewById<TextView>(R.id.pop_title)?.setText(titleRes)
        if (messageRes != 0) view.findViewById<TextView>(R.id.pop_message)?.setText(messageRes)
        view.findViewById<View>(R.id.pop_positive)?.setOnClickListener(ClickDispatcher(this, 7))
        view.findViewById<View>(R.id.pop_negative)?.setOnClickListener { v ->
            dismissPop()
            negativeListener?.onClick(v)
        }
    }

    fun dismissPop() {
        dismiss()
    }
}
