/*
 * Draws the span's drawable vertically centred on the text's ascent-to-descent band rather than
 * resting it on the baseline.
 */
package app.ui2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = getDrawable()
        val fm = paint.getFontMetricsInt()
        val ascent = fm.ascent
        val descent = fm.descent
        // Midpoint of the ascent and descent lines around baseline y, minus half the drawable
        // height: y=100, ascent=-40, descent=10, bottom=30 gives 85 - 15 = 70.
        val translationY = (descent + y + y + ascent) / 2 - drawable.getBounds().bottom / 2
        canvas.save()
        canvas.translate(x, translationY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
