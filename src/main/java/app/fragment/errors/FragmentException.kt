package app.fragment.errors

import androidx.fragment.app.Fragment

/**
 * Base class for exceptions that concern a fragment.
 */
public abstract class FragmentException(
    public val fragment: Fragment,
    message: String
) : RuntimeException(message)
