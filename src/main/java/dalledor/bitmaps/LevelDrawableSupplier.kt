/*
 * Produces one level resource per index: rotated bitmaps from DalleDor helpers, decoded drawables
 * scaled by a level matrix, or a numeric ratio. Each call to invoke re-evaluates its branch, so
 * decoding branches read and scale the resource again every time. The scaled drawables pass false
 * as the filter flag, so they are resampled without bilinear filtering.
 */
package dalledor.bitmaps

import functions.NoArgFunction
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.view.DalleDor

class LevelDrawableSupplier(private val level: DalleDor, private val index: Int) : NoArgFunction {
    override fun invoke(): Any {
        return when (index) {
            0 -> DalleDor.rotateXBubbleWeltTopA180(level)
            1 -> DalleDor.rotateXBubbleDefault90(level)
            // plus_vertical_small is scaled with the level's shared xScaleMatrix, not a matrix
            // computed from a view.
            2 -> {
                val bitmap =
                    BitmapFactory.decodeResource(level.resources, R.drawable.plus_vertical_small)
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    level.xScaleMatrix,
                    false
                )
            }

            3 -> DalleDor.rotateBevelLTA270(level)
            // This is the only non-bitmap branch. It returns the y image view's current height
            // divided by tiltScale, so it reflects the layout at the moment of the call.
            4 -> {
                val height = level.yImageView.height
                height / level.tiltScale
            }

            // The matrix comes from createScaleMatrix for the placeholder bitmap and
            // mainImageView. This branch throws if placeholderBitmap is null.
            5 -> {
                val bitmap =
                    BitmapFactory.decodeResource(level.resources, R.drawable.translucent_center)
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

            6 -> {
                val bitmap =
                    BitmapFactory.decodeResource(level.resources, R.drawable.yellow_horizontal_small)
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    level.xScaleMatrix,
                    false
                )
            }

            else -> DalleDor.rotateXBubbleTopLeftB90(level)
        }
    }

}
