package font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource (font.FontHolder of the settings screen points here). */
object FontLoader {
    fun load(id: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, id)

    fun getFont(id: Int, context: Context): Typeface? = load(id, context)
}
