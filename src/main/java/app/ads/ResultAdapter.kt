package app.ads

import ads.AdManager

/** Kind 1: hands the gate's show result to its [AdManager.Listener]. */
class ResultAdapter(val target: Any?, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        (target as AdManager.Listener).onResult(shown)
    }
}
