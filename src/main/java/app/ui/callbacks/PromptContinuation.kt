package app.ui.callbacks

import app.callbacks.FallbackAction
import app.dalledor.ui.LevelFragment

/** What the level screen does when no rate prompt shows: it shows the ad held from the start, if any. */
class PromptContinuation(private val fragment: LevelFragment, private val kind: Int) : FallbackAction {
    override fun invoke() {
        StartupAdTask(fragment, kind).invoke()
    }
}
