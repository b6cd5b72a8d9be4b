package ads2

import android.content.Context
import app.ads.AdHelper

/** Gives the context that the alert sound is loaded with: the application context. */
class SoundPoolFactory(private val kind: Int) : () -> Context {
    override fun invoke(): Context = AdHelper.appContext
}
