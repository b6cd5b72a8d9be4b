/*
 * Direct FragmentException subclass carrying the fragment and a caller-supplied message.
 */
package app.fragment.errors

import androidx.fragment.app.Fragment

public class FragmentReuseException internal constructor(
    fragment: Fragment,
    message: String
) : FragmentException(fragment, message)
