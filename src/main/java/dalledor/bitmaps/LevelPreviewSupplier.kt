package dalledor.bitmaps

import functions.NoArgFunction
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.view.DalleDor

class LevelPreviewSupplier(private val level: DalleDor, private val index: Int) : NoArgFunction {
    override fun invoke(): Any? {
        val level = level
        val index = index
        return when (index) {
            0 -> DalleDor.rotateBevelLTA90(level)
            1 -> DalleDor.rotateXBubbleTopLeftA90(level)
            2 -> DalleDor.rotateBevelLTB90(level)
            3 -> DalleDor.rotateXBubbleWeltTopA90(level)
            4 -> {
                val bitmap2 = level.placeholderBitmap
                if (bitmap2 == null || bitmap2.width <= 0 || bitmap2.height <= 0) {
                    return null
                }
                val width = bitmap2.width
                val height = bitmap2.height
                val view = level.mainImageView
                Bitmap.createBitmap(
                    bitmap2,
                    0,
                    0,
                    width,
                    height,
                    DalleDor.createScaleMatrix(bitmap2, view),
                    true
                )
            }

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
