/*
 * Returns the host activity's ViewModelStore, so ViewModels resolved through it are shared across
 * that activity.
 */
package com.solvivel.demobitrix.presentation.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
