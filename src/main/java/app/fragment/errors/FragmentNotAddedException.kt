/*
 * FragmentStateException subclass whose message is supplied by the module's own code.
 */
package app.fragment.errors

import androidx.fragment.app.Fragment

public class FragmentNotAddedException internal constructor(
    fragment: Fragment,
    message: String
) : FragmentStateException(fragment, message)
