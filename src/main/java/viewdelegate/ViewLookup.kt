package viewdelegate

import android.view.View

/** Finds a view by id in its owner with [finder]. */
class ViewLookup(private val finder: (Any, Int) -> View?) {
    fun find(owner: Any, id: Int): View? = finder(owner, id)
}
