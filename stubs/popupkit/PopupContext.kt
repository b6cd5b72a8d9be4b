// Stand-in for the BasePopup library's holder of the application context (razerdp.basepopup internals; the app
// names it popupkit.PopupContext): the context a popup inflates with when it has none of its own.
package popupkit

import android.content.ContextWrapper

object PopupContext {
    @JvmStatic
    lateinit var application: ContextWrapper

    fun isSet(): Boolean = ::application.isInitialized
}
