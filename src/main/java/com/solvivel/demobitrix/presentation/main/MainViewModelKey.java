package com.solvivel.demobitrix.presentation.main;

import daggerinternal.NullChecks;

import providers.Provider;

public final class MainViewModelKey implements Provider {
  public static String getViewModelKey() {
    return NullChecks.checkNotNull(MainViewModelName.getViewModelName());
  }
}
