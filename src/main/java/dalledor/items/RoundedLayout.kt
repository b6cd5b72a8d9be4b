/*
 * Draws the layout's content clipped to a rounded rectangle the size of the view. The clip path is
 * rebuilt whenever the size changes or a new radius is set. draw applies the clip inside a canvas
 * save and restore, so the clip does not leak to later drawing.
 */
package dalledor.items

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.TypedValue
import android.widget.LinearLayout

open class RoundedLayout(context: Context) : LinearLayout(context) {

    private lateinit var clipPath: Path
    /**
     * Corner radius in pixels, not dp. At the default of 0 the clip is a plain rectangle.
     */
    private var radius: Int = 0

    init {
        clipPath = Path()
    }

    private fun updateClipPath(w: Int, h: Int) {
        clipPath.reset()
        val rectF = RectF()
        rectF.set(0.0f, 0.0f, w.toFloat(), h.toFloat())
        clipPath.addRoundRect(rectF, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        // The path covers the whole view from (0,0) to (w,h).
        clipPath.close()
    }

    override fun draw(canvas: Canvas) {
        // The save count is kept so that restoreToCount undoes exactly this clip after the
        // children are drawn.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath(w, h)
    }

    /**
     * Converts dp to pixels using the display density and truncates the result. For example, 5 dp
     * at density 1.5 gives 7.5, stored as 7 px. Before layout, width and height are 0, so the path
     * stays empty until onSizeChanged rebuilds it.
     */
    fun setRadius(dp: Int) {
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            context.resources.displayMetrics).toInt()
        updateClipPath(width, height)
        invalidate()
    }
}
