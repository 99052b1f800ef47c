/*
 * Returns the host activity's default ViewModel factory, so ViewModels are created through
 * activity-level defaults; it throws if the fragment is detached.
 */
package com.solvivel.demobitrix.presentation.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
