package stack

import androidx.fragment.app.Fragment

/** A fragment that a [LoadRootAction] can load into the host's container. */
open class SupportableFragment : Fragment()
