package com.solvivel.demobitrix.presentation.main

import androidx.lifecycle.ViewModelStoreOwner

/**
 * A function whose invoke delegates to the given producer and returns whatever owner it produces.
 */
class OwnerProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner by producer
