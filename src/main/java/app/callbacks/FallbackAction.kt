package app.callbacks

/** The step that carries on when the rate dialog is not shown. */
fun interface FallbackAction {
    fun invoke()
}
