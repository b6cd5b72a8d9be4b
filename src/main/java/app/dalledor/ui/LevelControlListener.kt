/*
 * Handles two click actions for LevelFragment, chosen by mode. Mode 0 unfreezes the level view if
 * it is frozen, then zeroes both tare offsets on the view and saves those zeroes to PrefsStore.
 * Any other mode builds a CommonAlertPop on the first click and caches it in fragment.popup, then
 * sets the calibrate title, message and listeners and shows it. The popup's positive button is a
 * LevelToggleListener in mode 1, which stores the current gravity as tare unless the view is
 * frozen. Its negative button is this class in mode 0, which clears the tare.
 */
package app.dalledor.ui

import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.widget.CommonAlertPop
import popupkit.PopupContext
import popupkit.PopupInitRunnable
import prefs.PrefsStore
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.a_2
import java.util.WeakHashMap

/**
 * The fragment is held as a plain reference for as long as the listener lives; mode 0 resets, any
 * other value opens the calibrate popup.
 */
class LevelControlListener(
    val fragment: LevelFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                with(fragment) {
                    // Because inverted is true here, the toggle always sets it to false, so the
                    // icon becomes flip_off and the view unfreezes after copying the current
                    // gravity into frozenX and frozenY.
                    if (inverted) {
                        inverted = !inverted
                        flipButton.setImageResource(if (inverted) R.drawable.flip_on else R.drawable.flip_off)
                        dalleDor.frozenX = dalleDor.gravityX
                        dalleDor.frozenY = dalleDor.gravityY
                        dalleDor.frozen = inverted
                    }
                    // The tare is zeroed whether or not the view was frozen; the locals read back
                    // the values just written, so PrefsStore receives 0f for both axes.
                    dalleDor.xTare = 0f
                    dalleDor.yTare = 0f

                    val xTare = dalleDor.xTare
                    val yTare = dalleDor.yTare

                    PrefsStore.xTare = xTare
                    PrefsStore.yTare = yTare
                }
            }
            else -> {
                // Construction runs only on the first click; later clicks reuse the cached popup
                // and only refresh its text and listeners below.
                if (fragment.popup == null) {
                    val defaultActivity = fragment.requireActivity()
                    val pop = CommonAlertPop()
                    pop.e = defaultActivity
                    pop.g()

                    // popup helper set up with its defaults
                    val helper = a_2()
                    helper.c = 0
                    helper.z = 1
                    helper.d = a_2.d_2.SCREEN
                    helper.e = R.id.popup_content
                    helper.f = 151916733
                    helper.k = 0
                    helper.m = ColorDrawable(BasePopupWindow.k)
                    helper.n = 48
                    helper.p = 1
                    helper.v = 805306368
                    helper.w = 268435456
                    helper.x = true
                    helper.y = a_2.b(helper)
                    helper.l = Rect()
                    helper.t = Rect()
                    helper.u = Rect()
                    helper.a = pop
                    helper.b = WeakHashMap()
                    // Both fades, 0 to 1 and 1 to 0, keep their end state, decelerate, and last
                    // the system's short animation time.
                    helper.i = AlphaAnimation(0.0f, 1.0f)
                    helper.j = AlphaAnimation(1.0f, 0.0f)
                    helper.i.setFillAfter(true)
                    helper.i.setInterpolator(DecelerateInterpolator())
                    helper.i.setDuration(Resources.getSystem().getInteger(android.R.integer.config_shortAnimTime).toLong())
                    helper.j.setFillAfter(true)
                    helper.j.setInterpolator(DecelerateInterpolator())
                    helper.j.setDuration(Resources.getSystem().getInteger(android.R.integer.config_shortAnimTime).toLong())
                    pop.c = helper
                    helper.z = 1

                    // inflate the content view, taking gravity and margins from its layout params
                    val context: ContextWrapper = pop.d ?: PopupContext.application
                    val contentView: View? = try {
                        val layout = FrameLayout(context)
                        // Inflating into a throwaway FrameLayout with attachToRoot false gives the
                        // root view the layout params declared in XML without attaching it
                        // anywhere.
                        val inflated = LayoutInflater.from(context).inflate(R.layout.pop_common_alert, layout, false)
                        val layoutParams = inflated.layoutParams
                        if (layoutParams != null) {
                            // Gravity is copied only while helper.k is still 0, which holds on
                            // this path since it was set to 0 above; other param types leave it at
                            // 0.
                            if (helper.k == 0) {
                                if (layoutParams is LinearLayout.LayoutParams) {
                                    helper.k = layoutParams.gravity
                                } else if (layoutParams is FrameLayout.LayoutParams) {
                                    helper.k = layoutParams.gravity
                                }
                            }
                            // Through the smart cast this branch calls the MarginLayoutParams copy
                            // constructor and keeps the XML margins, while the else branch calls
                            // the LayoutParams overload, so only width and height carry over and
                            // the margins start at 0.
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                helper.q = ViewGroup.MarginLayoutParams(layoutParams)
                            } else {
                                helper.q = ViewGroup.MarginLayoutParams(layoutParams)
                            }
                        }
                        inflated
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // The runnable is run at once only when pop.d is non-null; otherwise it is
                    // only stored on the popup.
                    val initRunnable = PopupInitRunnable(0, pop, contentView)
                    pop.j = initRunnable
                    if (pop.d != null) {
                        initRunnable.run()
                    }
                    fragment.popup = pop
                }
                val popup = fragment.popup
                if (popup != null) {
                    // Text and both listeners are reassigned on every click, so each showing gets
                    // new listener objects bound to the same fragment before updateContent is
                    // called.
                    popup.titleRes = R.string.calibrate_title
                    popup.messageRes = R.string.calibrate_message
                    popup.positiveListener = LevelToggleListener(fragment, 1)
                    popup.negativeListener = LevelControlListener(fragment, 0)
                    popup.updateContent()
                    val helper = popup.c
                    // clear popup flag 0x200
                    helper.f = helper.f and 0x200.inv()
                    popup.m()
                }
            }
        }
    }
}
