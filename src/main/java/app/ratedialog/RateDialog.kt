package app.ratedialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.rateconfig.RateDialogConfig
import app.ratelistener.RateResultListener
import app.rating.StarAdapter
import dalledor.level.leveltool.leveler.R

/** The five-star rate dialog; [rating] is the number of stars picked (0 none). */
class RateDialog {
    @JvmField var rating = 0
    @JvmField var starAdapter: StarAdapter? = null
    lateinit var dialog: Dialog
    lateinit var star1: View
    lateinit var star2: View
    lateinit var star3: View
    lateinit var star4: View
    lateinit var star5: View
    lateinit var rateButton: View

    /** Builds the dialog and shows it. */
    fun createDialog(activity: Activity, config: RateDialogConfig, adapter: StarAdapter, listener: RateResultListener): Dialog {
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        val message = TextView(activity)
        message.text = activity.getString(R.string.rate_message)
        message.gravity = Gravity.CENTER
        root.addView(message)
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        val stars = Array(5) {
            ImageView(activity).apply {
                setImageResource(android.R.drawable.btn_star_big_off)
                setOnClickListener { view ->
                    val index = adapter.items.indexOf(view)
                    if (index >= 0 && !adapter.finished) {
                        rating = index + 1
                        adapter.select(index)
                    }
                }
                row.addView(this)
            }
        }
        star1 = stars[0]; star2 = stars[1]; star3 = stars[2]; star4 = stars[3]; star5 = stars[4]
        root.addView(row)
        val button = Button(activity)
        button.text = activity.getString(R.string.rate_button)
        root.addView(button)
        rateButton = button
        val created = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.rate_title, config.appName))
            .setView(root)
            .create()
        dialog = created
        created.show()
        return created
    }
}
