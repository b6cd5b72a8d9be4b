/*
 * Supplies preview bitmaps by index, mostly rotations from DalleDor or the level's own bitmaps
 * rescaled to fit a view. It is the only supplier here whose invoke can return null. That happens
 * when the placeholder needed by index 4 is absent or has zero size.
 */
package dalledor.bitmaps

import functions.NoArgFunction
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.view.DalleDor

class LevelPreviewSupplier(private val level: DalleDor, private val index: Int) : NoArgFunction {
    override fun invoke(): Any? {
        return when (index) {
            0 -> DalleDor.rotateBevelLTA90(level)
            1 -> DalleDor.rotateXBubbleTopLeftA90(level)
            2 -> DalleDor.rotateBevelLTB90(level)
            3 -> DalleDor.rotateXBubbleWeltTopA90(level)
            // Returns null instead of scaling when the placeholder is missing or has a
            // non-positive dimension. The scale uses filter true here, unlike the decoded
            // drawables elsewhere.
            4 -> {
                val placeholder = level.placeholderBitmap
                if (placeholder == null || placeholder.width <= 0 || placeholder.height <= 0) {
                    return null
                }
                val width = placeholder.width
                val height = placeholder.height
                val view = level.mainImageView
                Bitmap.createBitmap(
                    placeholder,
                    0,
                    0,
                    width,
                    height,
                    DalleDor.createScaleMatrix(placeholder, view),
                    true
                )
            }

            // Scales extraBitmap with a matrix computed against yImageView instead of the main
            // view.
            5 -> {
                val bitmap = level.extraBitmap
                val width = bitmap.width
                val height = bitmap.height
                val view = level.yImageView
                Bitmap.createBitmap(
                    bitmap, 0, 0, width, height,
                    DalleDor.createScaleMatrix(bitmap, view), false
                )
            }

            else -> {
                val bitmap = BitmapFactory.decodeResource(level.resources, R.drawable.yellow_horizontal)
                Bitmap.createBitmap(
                    bitmap,
                    0, 0, bitmap.width, bitmap.height, level.xScaleMatrix, false
                )
            }
        }
    }

}
