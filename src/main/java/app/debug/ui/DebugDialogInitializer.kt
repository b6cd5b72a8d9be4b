/*
 * Configures an alert dialog builder with a fixed icon and title resource when invoked as a
 * function.
 */
package app.debug.ui

import dalledor.level.leveltool.leveler.R
import alert.AlertDialogBuilder

internal class DebugDialogInitializer : (AlertDialogBuilder) -> Unit {

    override fun invoke(builder: AlertDialogBuilder) {
        builder.setIcon(R.drawable.ic_close_dark)
        builder.setTitle(R.string.title_type_filter)
    }
}
