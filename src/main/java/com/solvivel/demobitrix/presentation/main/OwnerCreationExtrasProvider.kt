/*
 * Chooses ViewModel creation extras in order of preference. A supplied producer comes first.
 * Otherwise the lazily resolved owner's default extras are used if it provides them, else empty
 * extras.
 */
package com.solvivel.demobitrix.presentation.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * The lazy owner is only touched on the fallback path, so a present producer never forces its
     * resolution.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: this.owner.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
}
