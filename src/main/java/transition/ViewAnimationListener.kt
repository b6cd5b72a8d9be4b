package transition

import target.AnimationHolder

/** Animates a view in; returns whether it handled the transition itself. */
interface ViewAnimationListener {
    fun animateViewIn(d: Any?, e: AnimationHolder): Boolean
}
