/*
 * Hilt entry point on the fragment component whose inject method fills StartFragment's injected
 * members.
 */
package com.solvivel.demobitrix.presentation.start;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface StartFragmentInjector {
  void inject(StartFragment startFragment);
}
