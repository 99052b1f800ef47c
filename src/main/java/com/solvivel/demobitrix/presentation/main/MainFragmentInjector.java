/*
 * Hilt entry point on the fragment component whose inject method fills MainFragment's injected
 * members.
 */
package com.solvivel.demobitrix.presentation.main;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface MainFragmentInjector {
  void inject(MainFragment mainFragment);
}
