package dalledor.bitmaps

import app.util.NoArgFunction
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.view.DalleDor

class LevelBitmapSupplier(private val level: DalleDor, private val index: Int) : NoArgFunction {
    override fun invoke(): Any {
        val level = level
        val index = index
        return when (index) {
            0 -> level.computeHorizontalOffset()
            1 -> level.rotateXBubbleWeltTopB90()
            2 -> level.rotateXBubbleTopLeftB270()
            3 -> level.rotateBevelLTA180()
            4 -> level.rotateBevelLTB270()
            5 -> {
                val bitmap =
                    BitmapFactory.decodeResource(level.resources, R.drawable.plus_center)
                val width = bitmap.width
                val height = bitmap.height
                val view = level.mainImageView
                val bitmap2 = level.placeholderBitmap!!
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    width,
                    height,
                    DalleDor.createScaleMatrix(bitmap2, view),
                    false
                )
            }

            6 -> level.rotateRadialA90()
            else -> {
                val bitmap = BitmapFactory.decodeResource(
                    level.resources,
                    R.drawable.plus_main_dotted
                )
                Bitmap.createBitmap(
                    bitmap, 0, 0,
                    bitmap.width, bitmap.height, level.getXScaleMatrix(), false
                )
            }
        }
    }

}
