/*
 * Extends FragmentException directly, not FragmentStateException, with a caller-given message.
 */
package app.fragment.errors

import androidx.fragment.app.Fragment

public class FragmentInvalidStateException internal constructor(
    fragment: Fragment,
    message: String
) : FragmentException(fragment, message)
