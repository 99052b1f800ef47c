package com.solvivel.demobitrix.presentation.main;

public interface MainFragmentInjector {
  void inject(MainFragment mainFragment);
}
