package ui

import ads.AdManagerInterstitial
import android.app.Activity
import app.consent.DialogConsentBase
import dialog.LoadingDialog

/**
 * Shows AdManagerInterstitial's ad once its loading dialog has run out.
 */
class DialogListener(
    private val interstitial: AdManagerInterstitial,
    private val activity: Activity,
    private val listener: DialogConsentBase.ResultListener
) : LoadingDialog.DialogDismissListener {
    override fun onDismiss() {
        interstitial.showInterstitial(activity, listener)
    }
}
