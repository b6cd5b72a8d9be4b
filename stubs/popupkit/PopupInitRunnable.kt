// Stand-in for the BasePopup library's content initialiser (razerdp.basepopup internals; the app names it
// popupkit.PopupInitRunnable): hands the inflated content view to the popup.
package popupkit

import razerdp.basepopup.BasePopupWindow

class PopupInitRunnable(private val kind: Int, private val popup: BasePopupWindow, private val contentView: Any?) :
    Runnable {
    override fun run() {
        popup.setContentView(contentView as android.view.View?)
    }
}
