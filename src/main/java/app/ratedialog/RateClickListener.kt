package app.ratedialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.rateconfig.RateDialogConfig
import app.ratelistener.RateResultListener
import dalledor.level.leveltool.leveler.R

/**
 * The rate button: with no star picked it asks for one; four or five stars open the store page,
 * fewer thank the user; then the dialog closes.
 */
class RateClickListener(
    private val rateDialog: RateDialog,
    private val activity: Activity,
    private val config: RateDialogConfig,
    private val listener: RateResultListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val rating = rateDialog.rating
        if (rating <= 0) {
            Toast.makeText(activity, R.string.rate_pick_star, Toast.LENGTH_SHORT).show()
            return
        }
        rateDialog.starAdapter?.finished = true
        if (rating >= 4) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.storeUrl)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(activity, R.string.rate_thanks, Toast.LENGTH_SHORT).show()
        }
        rateDialog.dialog.dismiss()
    }
}
