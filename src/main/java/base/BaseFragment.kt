/*
 * Fragment base: onCreateView inflates the subclass's layout into rootView, and onViewCreated then
 * calls wireViews, so subclasses find their views after rootView is set.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import stack.SupportableFragment

/** Base of the app's fragments: inflates [getLayoutId] and hands the view to [wireViews]. */
abstract class BaseFragment : SupportableFragment() {

    lateinit var rootView: View

    abstract fun getLayoutId(): Int

    abstract fun wireViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false keeps the view unattached, because the fragment manager adds the returned
        // view to the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wireViews()
    }
}
