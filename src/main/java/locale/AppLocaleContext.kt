package locale

import android.content.Context
import app.core.AppUtils

/** This context with the app's chosen locale in its configuration. */
fun Context.withAppLocale(): Context = AppUtils.withAppLocale(this)
