package viewdelegate

import android.view.View
import dalledor.level.leveltool.leveler.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A property holding the view with [id] (the screen's settings list by default), looked up on first use. */
class LazyViewDelegate<V : View>(private val lookup: ViewLookup, private val id: Int = R.id.container_view) :
    ReadOnlyProperty<Any, V> {
    private var view: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): V =
        view ?: (lookup.find(thisRef, id) as V).also { view = it }
}
