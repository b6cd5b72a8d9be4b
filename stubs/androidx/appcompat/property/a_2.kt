// Stand-in for the view-binding property delegate of the activity view-binding library (package
// androidx.appcompat.property; no registry serves it). Binds the activity's content view on first access.
package androidx.appcompat.property

import androidx.activity.ComponentActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class a_2<A : ComponentActivity, T>(private val viewBinder: (A) -> T) : ReadOnlyProperty<A, T> {
    private var binding: T? = null

    override fun getValue(thisRef: A, property: KProperty<*>): T {
        binding?.let { return it }
        return viewBinder(thisRef).also { binding = it }
    }
}
