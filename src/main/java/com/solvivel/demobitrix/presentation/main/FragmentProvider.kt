package com.solvivel.demobitrix.presentation.main

import androidx.fragment.app.Fragment

/**
 * A zero-argument function that always returns the fragment it was constructed with.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment by { fragment }
