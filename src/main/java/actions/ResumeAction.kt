package actions

/** Runs when the settings screen comes back with a pending refresh (nothing sets one). */
class ResumeAction : () -> Unit {
    override fun invoke() {}
}
