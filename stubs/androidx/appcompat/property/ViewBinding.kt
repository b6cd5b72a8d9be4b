// Stand-in for viewBinding(bind) of the activity view-binding library (package androidx.appcompat.property; no
// registry serves it): binds the first child of the activity's content view with the given bind function.
package androidx.appcompat.property

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import kotlin.properties.ReadOnlyProperty

fun <T> viewBinding(bind: (View) -> T): ReadOnlyProperty<ComponentActivity, T> =
    a_2 { activity: ComponentActivity ->
        bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }
