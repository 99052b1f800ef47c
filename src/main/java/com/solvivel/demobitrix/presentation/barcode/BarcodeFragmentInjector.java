/*
 * Hilt entry point on the fragment component whose inject method fills BarcodeFragment's injected
 * members.
 */
package com.solvivel.demobitrix.presentation.barcode;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface BarcodeFragmentInjector {
  void inject(BarcodeFragment barcodeFragment);
}
