/*
 * When invoked with the dialog's layout, prepares the theme unlock dialog for a rewarded ad. It
 * disables the action button, sets the unlock message with a 16 dp video icon in front of it and
 * switches the dialog into its loading state. It then attaches a RewardCallback to the activity's
 * AdController and asks the controller to show an ad.
 */
package app.ui.callbacks

import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdHelper
import ads2.AdController
import app.ui2.CenteredImageSpan
import bindings.ThemeDialogBinding
import dalledor.level.leveltool.leveler.ui.activity.ThemeActivity
import functions.UnaryFunction
import rewards.RewardCallback
import dalledor.level.leveltool.leveler.R

public class ThemeDialogBinder(
   val holder: ThemeDialogBinding, val activity: ThemeActivity, val dialog: Dialog
) : UnaryFunction {
   override fun invoke(view: Any?): Any? {
      val layout = view as ConstraintLayout
      val binding = holder
      binding.actionButton.setEnabled(false)
      AdHelper.decodeString("", "")
      val string = activity.getResources().getString(R.string.theme_unlock_message)

      // Prefix the message with an inline icon; fall back to plain text on failure
      try {
         // A one-space string carries the image span at index 0, and the message text is appended
         // after it.
         val value = SpannableString(" ")
         val unwrappedDrawable = activity.getResources().getDrawable(R.drawable.ic_video_ad, null)
         // Both bounds are 16 dp converted to pixels, so the icon is square.
         unwrappedDrawable.setBounds(0, 0, AdHelper.dpToPx(activity, 16.0F), AdHelper.dpToPx(activity, 16.0F))
         AdHelper.decodeString("", "")
         value.setSpan(CenteredImageSpan(unwrappedDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
         binding.messageView.setText(value)
         binding.messageView.append(" " + string)
      } catch (e: Exception) {
         // If the drawable or span setup throws, the message is shown without the icon.
         binding.messageView.setText(string)
      }

      // Shows the loading and progress views and hides the icon and close views.
      binding.loadingView.setVisibility(View.VISIBLE)
      binding.progressView.setVisibility(View.VISIBLE)
      binding.iconView.setVisibility(View.GONE)
      binding.closeView.setVisibility(View.GONE)
      val provider = AdController.provider
      val controller = provider.get(activity) as AdController
      // The callback is attached before show, so results from this show reach the RewardCallback.
      controller.callback = RewardCallback(binding, dialog, activity)
      (provider.get(activity) as AdController).show(true)
      return Unit
   }
}
