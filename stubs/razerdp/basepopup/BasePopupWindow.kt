// Stand-in for BasePopupWindow of the BasePopup library (razerdp.basepopup; the app sets its obfuscated fields,
// and no registry serves that form): shows a content view over the activity in an android.widget.PopupWindow.
package razerdp.basepopup

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import popupkit.PopupContext

open class BasePopupWindow {
    /** The activity the popup shows over. */
    @JvmField var e: Activity? = null
    lateinit var c: a_2
    /** The context the content is inflated with. */
    @JvmField var d: ContextWrapper? = null
    /** Sets the content once the context is known. */
    @JvmField var j: Runnable? = null

    var contentView: View? = null
        private set
    private var window: PopupWindow? = null

    /** Takes the context from the activity. */
    fun g() {
        val activity = e ?: return
        d = activity
        if (!PopupContext.isSet()) PopupContext.application = activity.application
    }

    fun setContentView(view: View?) {
        contentView = view
    }

    /** Shows the popup over the activity's window. */
    fun m() {
        val activity = e ?: return
        val content = contentView ?: return
        val popup = window ?: run {
            val frame = FrameLayout(activity)
            val params = FrameLayout.LayoutParams(c.q ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            params.gravity = if (c.k != 0) c.k else Gravity.CENTER
            (content.parent as? ViewGroup)?.removeView(content)
            frame.addView(content, params)
            frame.background = c.m
            PopupWindow(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                .also { window = it }
        }
        if (!popup.isShowing) popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    fun isShowing(): Boolean = window?.isShowing == true

    fun dismiss() {
        window?.dismiss()
    }

    companion object {
        /** Default background behind a popup: translucent black. */
        @JvmField
        var k: Int = Color.argb(0x80, 0, 0, 0)
    }
}
