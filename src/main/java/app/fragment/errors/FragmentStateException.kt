package app.fragment.errors

import androidx.fragment.app.Fragment

/**
 * Base class for a group of fragment exceptions.
 */
public abstract class FragmentStateException internal constructor(
    fragment: Fragment,
    message: String
) : FragmentException(fragment, message)
