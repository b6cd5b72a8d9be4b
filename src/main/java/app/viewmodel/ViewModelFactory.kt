/*
 * Builds ViewModels from a fixed list of class-to-initializer pairs: b scans every pair, invokes
 * each initializer whose class equals the requested one with the extras, and returns the result
 * cast to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> b(
        modelClass: Class<T>,
        extras: ViewModelExtras
    ): T {
        // Duplicates are all invoked, not only the last one, so any side effects of the earlier
        // initializers still happen.
        var viewModel: ViewModel? = null
        // The last initializer registered for the class wins
        initializers.forEach { initializer ->
            if (initializer.modelClass == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as ViewModel
            }
        }
        // With no match, viewModel stays null and requireNotNull throws an
        // IllegalArgumentException naming the class.
        requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.name}"
        }
        // The cast is unchecked, so the result is only as correct as the registered initializer's
        // output for that class.
        return viewModel as T
    }

}
