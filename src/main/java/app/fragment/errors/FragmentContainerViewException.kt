package app.fragment.errors

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Thrown when a fragment is added to a container that is not a FragmentContainerView.
 */
public class FragmentContainerViewException internal constructor(
    fragment: Fragment,
    public val container: ViewGroup
) : FragmentException(
    fragment,
    "Attempting to add fragment $fragment to container $container which " +
        "is not a FragmentContainerView"
)
