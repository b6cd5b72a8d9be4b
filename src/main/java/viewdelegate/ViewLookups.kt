package viewdelegate

import android.app.Activity
import android.view.View

/** Ways of finding a view by id in its owner. */
object ViewLookups {
    val activityFinder: (Any, Int) -> View? = { owner, id -> (owner as Activity).findViewById(id) }
}
