/*
 * Builds one of several level bitmaps, or a value derived from one, chosen by a fixed integer
 * index. invoke dispatches on index, and most branches delegate to DalleDor helpers. The others
 * decode a drawable resource and scale it with a matrix taken from the level. Because the result
 * type is Any, the caller must know which index yields which kind of value.
 */
package dalledor.bitmaps

import functions.NoArgFunction
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import dalledor.level.leveltool.leveler.R
import dalledor.level.leveltool.leveler.view.DalleDor

/**
 * index is fixed at construction, so each supplier instance always produces the same branch's
 * result on every invoke.
 */
class LevelBitmapSupplier(private val level: DalleDor, private val index: Int) : NoArgFunction {
    override fun invoke(): Any {
        return when (index) {
            0 -> DalleDor.computeHorizontalOffset(level)
            1 -> DalleDor.rotateXBubbleWeltTopB90(level)
            2 -> DalleDor.rotateXBubbleTopLeftB270(level)
            3 -> DalleDor.rotateBevelLTA180(level)
            4 -> DalleDor.rotateBevelLTB270(level)
            // Scales plus_center to match the main image view, using a matrix derived from the
            // placeholder bitmap. The !! throws a NullPointerException if the placeholder has not
            // been set yet.
            5 -> {
                val bitmap =
                    BitmapFactory.decodeResource(level.resources, R.drawable.plus_center)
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

            6 -> DalleDor.rotateRadialA90(level)
            else -> {
                val bitmap = BitmapFactory.decodeResource(
                    level.resources,
                    R.drawable.plus_main_dotted
                )
                Bitmap.createBitmap(
                    bitmap, 0, 0,
                    bitmap.width, bitmap.height, level.xScaleMatrix, false
                )
            }
        }
    }

}
