package app.ads

import ads.ConsentManager

/** Kind 1: hands the gate's show result to its [ConsentManager.ConsentListener]. */
class ResultAdapter(val target: Any?, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        (target as ConsentManager.ConsentListener).onResult(shown)
    }
}
