package com.solvivel.demobitrix.presentation.banners;

public interface BannersFragmentInjector {
  void inject(BannersFragment bannersFragment);
}
