package com.solvivel.demobitrix.presentation.barcode;

public interface BarcodeFragmentInjector {
  void inject(BarcodeFragment barcodeFragment);
}
