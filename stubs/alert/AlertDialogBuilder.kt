// Stand-in for the notice view of the com.zcy.pudding library (its "choco" view, named alert.AlertDialogBuilder
// by the callers), which no registry serves: a bar with an icon and a title shown at the top of an activity.
package alert

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class AlertDialogBuilder(context: Context) : FrameLayout(context) {

    val iconView = ImageView(context)
    val titleView = TextView(context)

    init {
        val density = resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(pad, pad * 2, pad, pad)
        row.setBackgroundColor(Color.rgb(0x33, 0x3F, 0x51))
        val size = (24 * density).toInt()
        row.addView(iconView, LinearLayout.LayoutParams(size, size).apply { marginEnd = pad })
        titleView.setTextColor(Color.WHITE)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        row.addView(titleView)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setIcon(res: Int) {
        iconView.setImageResource(res)
    }

    fun setTitle(res: Int) {
        titleView.setText(res)
    }

    fun setTitle(text: String?) {
        titleView.text = text
    }
}
