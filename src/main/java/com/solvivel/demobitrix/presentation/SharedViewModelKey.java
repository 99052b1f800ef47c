package com.solvivel.demobitrix.presentation;

import daggerinternal.NullChecks;

import providers.Provider;

public final class SharedViewModelKey implements Provider {
  public static String getViewModelKey() {
    return NullChecks.checkNotNull(SharedViewModelName.getViewModelName());
  }
}
