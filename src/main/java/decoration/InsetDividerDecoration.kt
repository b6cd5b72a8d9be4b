/*
 * Draws a divider below each visible RecyclerView row except the last, reserving room for it in
 * every row's bottom offset and insetting it from the list's padding by the start and end margins.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws [drawable] under every row but the last, inset by [startMargin] and [endMargin]. */
class InsetDividerDecoration : RecyclerView.ItemDecoration() {
    var drawable: Drawable? = null
    var startMargin = 0
    var endMargin = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A drawable without an intrinsic height (-1) still reserves 1 px; with no drawable the
        // offset is 0.
        outRect.set(0, 0, 0, drawable?.intrinsicHeight?.coerceAtLeast(1) ?: 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        val height = divider.intrinsicHeight.coerceAtLeast(1)
        // The range 0 until childCount - 1 skips the last attached child and is empty when there
        // are 0 or 1 children.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            // With paddingLeft 16, startMargin 8, width 400, paddingRight 16 and endMargin 8, the
            // divider spans x 24 to 376.
            divider.setBounds(parent.paddingLeft + startMargin, top, parent.width - parent.paddingRight - endMargin, top + height)
            divider.draw(c)
        }
    }
}
