package com.solvivel.demobitrix.presentation.start;

public interface StartFragmentInjector {
  void inject(StartFragment startFragment);
}
