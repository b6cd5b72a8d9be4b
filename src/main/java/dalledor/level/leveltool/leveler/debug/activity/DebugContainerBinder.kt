/*
 * Builds a DebugContainerBinding from an activity by casting its content view to RelativeLayout
 * and finding the ContainerView with id container_view. If the view is absent, it throws a
 * NullPointerException whose message ends with that id's resource name.
 */
package dalledor.level.leveltool.leveler.debug.activity

import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import bindingutil.ContentViewHelper
import dalledor.level.leveltool.leveler.R
import com.peppa.widget.setting.view.ContainerView
import databinding.DebugContainerBinding
import app.ads.AdHelper
import kotlin.jvm.internal.Lambda

/**
 * DebugActivity passes an arity of 1, which matches the single activity argument of invoke.
 */
class DebugContainerBinder(i: Int) : Lambda<DebugContainerBinding>(i),
    Function1<ComponentActivity, DebugContainerBinding> {

    override fun invoke(activity: ComponentActivity): DebugContainerBinding {
        val viewRoot = ContentViewHelper.getContentView(activity)
        // the content root has to be a RelativeLayout
        viewRoot as RelativeLayout
        val container = AdHelper.findChildViewById(R.id.container_view, viewRoot) as ContainerView?
            ?: throw NullPointerException(
                AdHelper.decodeString("", "") +
                    viewRoot.resources.getResourceName(R.id.container_view)
            )
        return DebugContainerBinding(container)
    }

}
