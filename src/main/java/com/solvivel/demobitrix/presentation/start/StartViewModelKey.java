package com.solvivel.demobitrix.presentation.start;

import daggerinternal.NullChecks;

import providers.Provider;

public final class StartViewModelKey implements Provider {
  public static String getViewModelKey() {
    return NullChecks.checkNotNull(StartViewModelName.getViewModelName());
  }
}
