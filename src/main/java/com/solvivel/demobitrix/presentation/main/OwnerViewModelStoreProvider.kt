/*
 * Returns the ViewModelStore of the lazily supplied owner, resolving that owner through the lazy
 * on invocation.
 */
package com.solvivel.demobitrix.presentation.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        owner.value.viewModelStore
}
