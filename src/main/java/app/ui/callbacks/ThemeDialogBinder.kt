package app.ui.callbacks

import android.app.Dialog
import android.text.SpannableString
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdHelper
import ads2.AdController
import app.ui2.CenteredImageSpan
import bindings.ThemeDialogBinding
import dalledor.level.leveltool.leveler.ui.activity.ThemeActivity
import functions.UnaryFunction
import rewards.RewardCallback

public class ThemeDialogBinder(
   val holder: ThemeDialogBinding, val activity: ThemeActivity, val dialog: Dialog
) : UnaryFunction {
   override fun invoke(view: Any?): Any? {
      val layout = view as ConstraintLayout
      val binding = holder
      binding.actionButton.setEnabled(false)
      AdHelper.decodeString("", "")
      val d = binding.messageView
      val a = activity
      val string = a.getResources().getString(2131820789)

      // Prefix the message with an inline icon; fall back to plain text on failure
      try {
         val value = SpannableString(" ")
         val unwrappedDrawable = a.getResources().getDrawable(2131165400, null)
         unwrappedDrawable.setBounds(0, 0, AdHelper.dpToPx(a, 16.0F), AdHelper.dpToPx(a, 16.0F))
         AdHelper.decodeString("", "")
         value.setSpan(CenteredImageSpan(unwrappedDrawable), 0, 1, 33)
         d.setText(value)
         d.append(" " + string)
      } catch (e: Exception) {
         d.setText(string)
      }

      binding.loadingView.setVisibility(0)
      binding.progressView.setVisibility(0)
      binding.iconView.setVisibility(8)
      binding.closeView.setVisibility(8)
      val provider = AdController.provider
      val controller = provider.get(a) as AdController
      controller.callback = RewardCallback(binding, dialog, a)
      (provider.get(a) as AdController).show(true)
      return Unit
   }
}
