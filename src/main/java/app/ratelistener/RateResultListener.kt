package app.ratelistener

import android.app.Activity

/**
 * What the rate dialog reports to: the activity it is shown on and [onFailure], the action
 * (an app.callbacks.FallbackAction) that carries on when the dialog cannot be shown.
 */
open class RateResultListener(@JvmField val activity: Activity?, @JvmField val onFailure: Any?)
