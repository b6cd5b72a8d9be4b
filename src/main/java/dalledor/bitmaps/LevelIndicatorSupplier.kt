/*
 * Maps an index to an indicator resource: DalleDor rotation results, a width ratio, or a scaled
 * small plus drawable. Each invoke computes its value afresh from the level's current state.
 */
package dalledor.bitmaps

import functions.NoArgFunction
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.view.DalleDor

class LevelIndicatorSupplier(private val level: DalleDor, private val index: Int) : NoArgFunction {
    override fun invoke(): Any {
        return when (index) {
            0 -> DalleDor.rotateIndicatorBevel(level)
            1 -> DalleDor.rotateXBubbleWeltTopA270(level)
            // Divides the x image view's width at call time by tiltScale. A view that has not been
            // laid out yet reports a width of 0.
            2 -> {
                val width = level.xImageView.width
                width / level.tiltScale
            }

            3 -> DalleDor.rotateBevelLTB180(level)
            // This branch needs placeholderBitmap to be non-null because of the !!, even though
            // the decoded resource itself is what gets scaled.
            4 -> {
                val bitmap =
                    BitmapFactory.decodeResource(level.resources, R.drawable.plus_center_small)
                val width = bitmap.width
                val height = bitmap.height
                val view = level.mainImageView
                val placeholder = level.placeholderBitmap!!
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    width,
                    height,
                    DalleDor.createScaleMatrix(placeholder, view),
                    false
                )
            }

            else -> {
                DalleDor.rotateXBubbleTopLeftB180(level)
            }
        }
    }

}
