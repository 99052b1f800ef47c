package com.solvivel.demobitrix.presentation.banners;

import daggerinternal.NullChecks;

import providers.Provider;

public final class BannersViewModelKey implements Provider {
  public static String getViewModelKey() {
    return NullChecks.checkNotNull(BannersViewModelName.getViewModelName());
  }
}
