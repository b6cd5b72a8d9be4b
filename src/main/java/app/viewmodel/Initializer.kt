/*
 * Pairs a ViewModel class with the initializer that ViewModelFactory invokes to create it.
 */
package app.viewmodel

import androidx.lifecycle.A_2
import androidx.lifecycle.ViewModel

class Initializer<T : ViewModel>(
    @JvmField val modelClass: Class<T>,
    @JvmField val initializer: A_2.d
)
