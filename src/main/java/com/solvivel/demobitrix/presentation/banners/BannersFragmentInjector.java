/*
 * Hilt entry point on the fragment component whose inject method fills BannersFragment's injected
 * members.
 */
package com.solvivel.demobitrix.presentation.banners;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface BannersFragmentInjector {
  void inject(BannersFragment bannersFragment);
}
