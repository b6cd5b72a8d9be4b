// Stand-in for the popup helper (settings holder) of the BasePopup library (razerdp.basepopup; its obfuscated
// form is what the app sets, and no registry serves it): the popup's settings, read by BasePopupWindow.
package razerdp.basepopup

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.animation.Animation
import java.util.WeakHashMap

class a_2 {
    enum class d_2 { SCREEN, RELATIVE_TO_ANCHOR }

    @JvmField var a: BasePopupWindow? = null
    @JvmField var b: WeakHashMap<Any, Any>? = null
    @JvmField var c = 0
    @JvmField var d: d_2 = d_2.SCREEN
    @JvmField var e = 0
    @JvmField var f = 0
    lateinit var i: Animation
    lateinit var j: Animation
    /** Gravity of the content. */
    @JvmField var k = 0
    @JvmField var l: Rect? = null
    /** Background behind the content. */
    @JvmField var m: Drawable? = null
    @JvmField var n = 0
    @JvmField var p = 0
    @JvmField var q: ViewGroup.MarginLayoutParams? = null
    @JvmField var t: Rect? = null
    @JvmField var u: Rect? = null
    @JvmField var v = 0
    @JvmField var w = 0
    @JvmField var x = false
    @JvmField var y = 0
    @JvmField var z = 0

    companion object {
        /** The flags the helper starts with. */
        @JvmStatic
        fun b(helper: a_2): Int = helper.f
    }
}
